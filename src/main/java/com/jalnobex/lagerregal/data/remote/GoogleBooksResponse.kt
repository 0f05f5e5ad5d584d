/*
 * Top level of a Google Books volume search answer, holding the matched volumes.
 */
package com.jalnobex.lagerregal.data.remote

data class GoogleBooksResponse(
    val items: List<GoogleBookItem>?
)
