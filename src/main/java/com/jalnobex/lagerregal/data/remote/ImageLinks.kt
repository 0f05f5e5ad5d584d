/*
 * Cover image URLs of a book, either of which may be null.
 */
package com.jalnobex.lagerregal.data.remote

data class ImageLinks(
    val thumbnail: String?,
    val smallThumbnail: String?
)
