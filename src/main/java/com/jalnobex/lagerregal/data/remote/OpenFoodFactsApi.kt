/*
 * Retrofit interface for the Open Food Facts product lookup, with the barcode in the URL path.
 */
package com.jalnobex.lagerregal.data.remote

import retrofit2.http.GET
import retrofit2.http.Path

interface OpenFoodFactsApi {

    /**
     * Answers status 1 with the product, or status 0 when the barcode is unknown.
     */
    @GET("api/v0/product/{barcode}.json")
    suspend fun getProduct(
        @Path("barcode") barcode: String
    ): ProductResponse
}
