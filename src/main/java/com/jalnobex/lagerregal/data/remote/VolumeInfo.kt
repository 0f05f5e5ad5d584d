package com.jalnobex.lagerregal.data.remote

/**
 * authors holds plain names here, unlike Open Library's Author objects.
 */
data class VolumeInfo(
    val title: String?,
    val authors: List<String>?,
    val publisher: String?,
    val publishedDate: String?,
    val description: String?,
    val imageLinks: ImageLinks?
)
