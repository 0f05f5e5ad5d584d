/*
 * Wraps a nullable VolumeInfo as one item of a remote book response.
 */
package com.jalnobex.lagerregal.data.remote

data class GoogleBookItem(
    val volumeInfo: VolumeInfo?
)
