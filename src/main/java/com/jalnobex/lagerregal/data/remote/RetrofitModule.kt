/*
 * Builds the Open Food Facts client once, with Gson parsing, against the default host or the base
 * URL set by lagerregal.api.base.
 */
package com.jalnobex.lagerregal.data.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the Open Food Facts client, built on first use.
 */
object RetrofitModule {
    val api: OpenFoodFactsApi by lazy {
        Retrofit.Builder()
            .baseUrl(ApiBaseUrl.of("https://world.openfoodfacts.org/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OpenFoodFactsApi::class.java)
    }
}
