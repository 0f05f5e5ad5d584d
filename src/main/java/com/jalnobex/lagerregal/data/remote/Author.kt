/*
 * Holds an author name from a remote response; the name may be null.
 */
package com.jalnobex.lagerregal.data.remote

data class Author(
    val name: String?
)
