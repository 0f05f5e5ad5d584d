/*
 * Runs the scanner screen's state machine. Most actions launch a coroutine in viewModelScope, set
 * Scanning, call the repository, and map the returned ScanResult to a ScannerUiState published
 * through uiState. A DuplicateFound state carries the barcode and room that confirmReplace needs,
 * and a NeedsName state carries the fields that submitManualName sends back.
 */
package com.jalnobex.lagerregal.ui.scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnobex.lagerregal.data.repository.ScanResult
import com.jalnobex.lagerregal.data.repository.WarehouseRepository
import com.jalnobex.lagerregal.domain.model.StorageItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ScannerViewModel @Inject constructor(
    private val repository: WarehouseRepository
) : ViewModel() {

    /**
     * Only this class writes the state, and it starts at Idle. The screen reads it through the
     * read-only uiState.
     */
    private val _uiState = MutableStateFlow<ScannerUiState>(ScannerUiState.Idle)
    val uiState: StateFlow<ScannerUiState> = _uiState.asStateFlow()

    fun processBarcode(barcode: String, roomId: String) {
        viewModelScope.launch {
            _uiState.value = ScannerUiState.Scanning
            val result = repository.scanBarcode(barcode, roomId)
            // DuplicateFound keeps the barcode argument as scanned, alongside the existing item,
            // so a later replace or quantity change can use it.
            _uiState.value = when (result) {
                is ScanResult.Success -> ScannerUiState.Success(result.item)
                is ScanResult.Duplicate -> ScannerUiState.DuplicateFound(barcode, result.existingItem, roomId)
                is ScanResult.NeedsName -> ScannerUiState.NeedsName(result.barcode, result.roomId, result.imageUrl, result.description)
                is ScanResult.Error -> ScannerUiState.Error(result.message)
            }
        }
    }

    fun confirmReplace(barcode: String, roomId: String) {
        viewModelScope.launch {
            _uiState.value = ScannerUiState.Scanning
            val result = repository.replaceBarcode(barcode, roomId)
            // Any other result, such as Duplicate, leaves the state at Scanning.
            when (result) {
                is ScanResult.Success -> _uiState.value = ScannerUiState.Success(result.item)
                is ScanResult.NeedsName -> _uiState.value = ScannerUiState.NeedsName(result.barcode, result.roomId, result.imageUrl, result.description)
                is ScanResult.Error -> _uiState.value = ScannerUiState.Error(result.message)
                else -> {}
            }
        }
    }

    fun submitManualName(barcode: String, name: String, roomId: String, imageUrl: String?, description: String?) {
        viewModelScope.launch {
            _uiState.value = ScannerUiState.Scanning
            val result = repository.insertManualItem(barcode, name, roomId, imageUrl, description)
            // Only Success and Error change the state here. Any other result keeps Scanning.
            when (result) {
                is ScanResult.Success -> _uiState.value = ScannerUiState.Success(result.item)
                is ScanResult.Error -> _uiState.value = ScannerUiState.Error(result.message)
                else -> {}
            }
        }
    }

    fun incrementDuplicate(item: StorageItem) {
        viewModelScope.launch {
            repository.incrementQuantity(item.id)
            // The shown quantity comes from the passed item, not from a re-read. An item at 3 is
            // shown as 4.
            _uiState.value = ScannerUiState.Success(item.copy(quantity = item.quantity + 1))
        }
    }

    fun decrementDuplicate(item: StorageItem) {
        viewModelScope.launch {
            // At quantity 1 or below the item is deleted and the state becomes Idle. At 2 it is
            // decremented and shown as 1.
            if (item.quantity <= 1) {
                repository.deleteItem(item.id)
                _uiState.value = ScannerUiState.Idle
            } else {
                repository.decrementQuantity(item.id)
                _uiState.value = ScannerUiState.Success(item.copy(quantity = item.quantity - 1))
            }
        }
    }

    fun dismissDialog() {
        _uiState.value = ScannerUiState.Idle
    }

    /**
     * Has the same effect as dismissDialog.
     */
    fun reset() {
        _uiState.value = ScannerUiState.Idle
    }
}
