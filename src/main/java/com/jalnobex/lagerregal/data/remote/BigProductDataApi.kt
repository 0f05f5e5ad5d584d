/*
 * Retrofit interface that fetches product data by GTIN, placing the code as a path segment in
 * gtin/{gtin}.
 */
package com.jalnobex.lagerregal.data.remote

import retrofit2.http.GET
import retrofit2.http.Path

interface BigProductDataApi {

    @GET("gtin/{gtin}")
    suspend fun getProductByGtin(
        @Path("gtin") gtin: String
    ): BigProductDataResponse
}
