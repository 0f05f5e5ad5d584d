/*
 * Retrofit interface for the Google Books volume search, used to look up books by ISBN.
 */
package com.jalnobex.lagerregal.data.remote

import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleBooksApi {

    /**
     * query is "isbn:<code>"; items is absent when nothing matches.
     */
    @GET("books/v1/volumes")
    suspend fun searchByIsbn(
        @Query("q") query: String
    ): GoogleBooksResponse
}
