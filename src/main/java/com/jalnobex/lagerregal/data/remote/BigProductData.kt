/*
 * Product details from a remote lookup; every field is nullable because any may be missing.
 */
package com.jalnobex.lagerregal.data.remote

data class BigProductData(
    val title: String?,
    val description: String?,
    val brand: String?,
    val images: List<String>?)
