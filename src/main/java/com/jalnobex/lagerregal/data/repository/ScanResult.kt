/*
 * Sealed outcomes of a scan, so an exhaustive when must handle success, duplicate, missing name
 * and error.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.domain.model.StorageItem

sealed class ScanResult {
    data class Success(val item: StorageItem) : ScanResult()
    data class Duplicate(val existingItem: StorageItem) : ScanResult()
    /**
     * Carries the raw scan fields instead of a StorageItem; imageUrl and description may be null.
     */
    data class NeedsName(val barcode: String, val roomId: String, val imageUrl: String?, val description: String?) : ScanResult()
    data class Error(val message: String) : ScanResult()
}
