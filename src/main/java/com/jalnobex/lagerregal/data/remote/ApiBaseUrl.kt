/*
 * Picks a base URL: the lagerregal.api.base system property when it is set, else the given
 * default.
 */
package com.jalnobex.lagerregal.data.remote

/**
 * The web services' base URLs. The system property lagerregal.api.base, when set, points all four
 * at one server instead (the stand-in of stubs/, which answers each service's paths).
 */
object ApiBaseUrl {
    fun of(default: String): String = System.getProperty("lagerregal.api.base") ?: default
}
