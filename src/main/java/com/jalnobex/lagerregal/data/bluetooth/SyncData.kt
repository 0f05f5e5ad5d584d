package com.jalnobex.lagerregal.data.bluetooth

import com.jalnobex.lagerregal.domain.model.StorageItem
import com.jalnobex.lagerregal.domain.model.VirtualRoom

/**
 * Data transfer object for Bluetooth synchronization.
 */
data class SyncData(
    val virtualRooms: List<VirtualRoom>,
    val storageItems: List<StorageItem>
)
