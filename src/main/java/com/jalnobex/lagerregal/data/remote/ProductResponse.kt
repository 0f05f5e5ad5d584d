package com.jalnobex.lagerregal.data.remote

/**
 * product is null when status is not 1.
 */
data class ProductResponse(
    val status: Int,
    val product: Product?
)
