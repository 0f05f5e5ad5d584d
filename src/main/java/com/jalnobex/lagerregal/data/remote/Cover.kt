/*
 * Holds three cover size values, each of which may be null.
 */
package com.jalnobex.lagerregal.data.remote

data class Cover(
    val small: String?,
    val medium: String?,
    val large: String?
)
