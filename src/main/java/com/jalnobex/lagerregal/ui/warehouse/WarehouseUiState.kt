/*
 * Holds one snapshot of the warehouse screen: rooms, items, search text, loading and error flags,
 * dialog targets, and Bluetooth sync status with the devices discovered so far.
 */
package com.jalnobex.lagerregal.ui.warehouse

import android.bluetooth.BluetoothDevice
import com.jalnobex.lagerregal.data.bluetooth.SyncStatus
import com.jalnobex.lagerregal.domain.model.StorageItem
import com.jalnobex.lagerregal.domain.model.VirtualRoom

/**
 * Every property has a default, so WarehouseUiState() describes an empty, idle screen; as a data
 * class, single fields change through copy().
 */
data class WarehouseUiState(
    val rooms: List<VirtualRoom> = emptyList(),
    val items: List<StorageItem> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val showAddRoomDialog: Boolean = false,
    val renameRoomTarget: VirtualRoom? = null,
    val moveItemId: String? = null,
    val deleteItemId: String? = null,
    val manualAddRoomId: String? = null,
    val showSyncDialog: Boolean = false,
    val syncStatus: SyncStatus = SyncStatus.Idle,
    val discoveredDevices: Set<BluetoothDevice> = emptySet()
)
