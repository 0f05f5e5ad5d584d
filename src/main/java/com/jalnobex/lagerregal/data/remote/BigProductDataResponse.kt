/*
 * Wraps a lookup result: a status string and product data, which may be null.
 */
package com.jalnobex.lagerregal.data.remote

data class BigProductDataResponse(
    val status: String,
    val data: BigProductData?
)
