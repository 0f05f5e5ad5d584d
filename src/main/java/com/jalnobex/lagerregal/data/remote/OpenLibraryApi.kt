/*
 * Retrofit interface for the Open Library books endpoint; format and jscmd default to json and
 * data, so callers pass only the bibkey.
 */
package com.jalnobex.lagerregal.data.remote

import retrofit2.http.GET
import retrofit2.http.Query

interface OpenLibraryApi {

    /**
     * key is "ISBN:<code>"; the answer maps it to the book, and is empty for an unknown code.
     */
    @GET("api/books")
    suspend fun getBookByIsbn(
        @Query("bibkeys") key: String,
        @Query("format") format: String = "json",
        @Query("jscmd") jscmd: String = "data"
    ): Map<String, BookInfo>
}
