/*
 * Sealed set of scanner states, so a when over ScannerUiState can be exhaustive; NeedsName and
 * DuplicateFound keep the barcode and roomId needed to continue.
 */
package com.jalnobex.lagerregal.ui.scanner

import com.jalnobex.lagerregal.domain.model.StorageItem

sealed class ScannerUiState {
    object Idle : ScannerUiState()
    object Scanning : ScannerUiState()
    /**
     * imageUrl and description are nullable, so this state may carry only a barcode and roomId.
     */
    data class NeedsName(val barcode: String, val roomId: String, val imageUrl: String?, val description: String?) : ScannerUiState()
    data class Success(val item: StorageItem) : ScannerUiState()
    data class Error(val message: String) : ScannerUiState()
    data class DuplicateFound(val barcode: String, val existingItem: StorageItem, val roomId: String) : ScannerUiState()
}
