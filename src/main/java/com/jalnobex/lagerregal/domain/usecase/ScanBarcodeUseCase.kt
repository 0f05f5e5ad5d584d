/*
 * Forwards a scanned barcode, with the room it was scanned in, to the repository and returns the
 * repository's ScanResult unchanged.
 */
package com.jalnobex.lagerregal.domain.usecase

import com.jalnobex.lagerregal.data.repository.ScanResult
import com.jalnobex.lagerregal.data.repository.WarehouseRepository
import javax.inject.Inject

class ScanBarcodeUseCase @Inject constructor(private val repository: WarehouseRepository) {
    suspend operator fun invoke(barcode: String, roomId: String): ScanResult =
        repository.scanBarcode(barcode, roomId)
}
