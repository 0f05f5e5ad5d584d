/*
 * A publisher entry holding only its name, which may be null.
 */
package com.jalnobex.lagerregal.data.remote

data class Publisher(
    val name: String?
)
