/*
 * Holds the warehouse screen's state in one StateFlow and turns user actions into use-case,
 * repository and Bluetooth calls. At startup it combines the repository's rooms with a
 * search-driven item stream and copies the sync manager's status and device list into the same
 * state. A one-time check adds four default rooms when none exist yet. Dialogs are driven by flags
 * or target ids in the state: show/dismiss methods set and clear them, and the matching action
 * methods clear them after their suspend call returns. For Bluetooth sync, the current rooms and
 * items are offered as local data, and received data is passed to the repository.
 */
package com.jalnobex.lagerregal.ui.warehouse

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnobex.lagerregal.data.bluetooth.BluetoothSyncManager
import com.jalnobex.lagerregal.data.bluetooth.SyncData
import com.jalnobex.lagerregal.data.repository.WarehouseRepository
import com.jalnobex.lagerregal.domain.model.VirtualRoom
import com.jalnobex.lagerregal.domain.usecase.DeleteItemUseCase
import com.jalnobex.lagerregal.domain.usecase.MoveItemUseCase
import com.jalnobex.lagerregal.domain.usecase.SearchItemsUseCase
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WarehouseViewModel @Inject constructor(
    private val searchItemsUseCase: SearchItemsUseCase,
    private val moveItemUseCase: MoveItemUseCase,
    private val deleteItemUseCase: DeleteItemUseCase,
    private val repository: WarehouseRepository,
    private val bluetoothSyncManager: BluetoothSyncManager
) : ViewModel() {

    /**
     * This is kept apart from uiState.searchQuery so that only a new query restarts the item
     * search; flatMapLatest cancels the previous search flow whenever a new value arrives.
     */
    private val _searchQuery = MutableStateFlow("")
    private val _uiState = MutableStateFlow(WarehouseUiState())
    val uiState: StateFlow<WarehouseUiState> = _uiState.asStateFlow()

    /**
     * All four jobs run in viewModelScope, so they start together and are cancelled when the view
     * model is cleared.
     */
    init {
        // Rooms + Items combine: Räume mit Items werden zuerst angezeigt
        combine(
            repository.getAllRooms(),
            _searchQuery.flatMapLatest { query -> searchItemsUseCase(query) }
        ) { rooms, items ->
            val sortedRooms = rooms.sortedWith(
                compareByDescending<VirtualRoom> { room -> items.any { item -> item.roomId == room.id } }
                    .thenBy { room -> room.name }
            )
            // combine emits only after both the room flow and the search flow have produced a
            // value, and again on every later change of either. Example: Keller holds a found item
            // while Büro and Küche hold none, which gives the order Keller, Büro, Küche. sortOrder
            // plays no part in this ordering.
            Pair(sortedRooms, items)
        }.onEach { (rooms, items) ->
            _uiState.update { state ->
                state.copy(rooms = rooms, items = items)
            }
        }.launchIn(viewModelScope)

        // Sync-Status beobachten
        viewModelScope.launch {
            // Each emitted status replaces syncStatus, and collection lasts as long as the scope.
            bluetoothSyncManager.status.collect { status ->
                _uiState.update { it.copy(syncStatus = status) }
            }
        }

        // Entdeckte Geräte beobachten
        viewModelScope.launch {
            bluetoothSyncManager.discoveredDevices.collect { devices ->
                _uiState.update { it.copy(discoveredDevices = devices) }
            }
        }

        // Standard-Räume anlegen, wenn noch keine existieren
        viewModelScope.launch {
            // first() reads only a single snapshot, so rooms that appear later never trigger this
            // block again.
            val existingRooms = repository.getAllRooms().first()
            if (existingRooms.isEmpty()) {
                // The sortOrder values 0 to 3 follow the list order, and each room gets its own
                // UUID and timestamp.
                val defaultRooms = listOf(
                    VirtualRoom(id = UUID.randomUUID().toString(), name = "Küche", icon = "🍳", sortOrder = 0, updatedAt = System.currentTimeMillis()),
                    VirtualRoom(id = UUID.randomUUID().toString(), name = "Keller", icon = "🔧", sortOrder = 1, updatedAt = System.currentTimeMillis()),
                    VirtualRoom(id = UUID.randomUUID().toString(), name = "Büro", icon = "💼", sortOrder = 2, updatedAt = System.currentTimeMillis()),
                    VirtualRoom(id = UUID.randomUUID().toString(), name = "Garage", icon = "🚗", sortOrder = 3, updatedAt = System.currentTimeMillis())
                )
                defaultRooms.forEach { repository.insertRoom(it) }
            }
        }
    }

    /**
     * The internal flow drives the search, while the copy in uiState is what the screen shows.
     */
    fun onSearch(query: String) {
        _searchQuery.value = query
        _uiState.update { it.copy(searchQuery = query) }
    }

    /**
     * If the use case throws, the update below never runs and moveItemId stays set.
     */
    fun moveItem(itemId: String, targetRoomId: String) {
        viewModelScope.launch {
            moveItemUseCase(itemId, targetRoomId)
            _uiState.update { it.copy(moveItemId = null) }
        }
    }

    fun deleteItem(itemId: String) {
        viewModelScope.launch {
            deleteItemUseCase(itemId)
            _uiState.update { it.copy(deleteItemId = null) }
        }
    }

    /**
     * State is not touched here; the item list changes only through the search flow that feeds the
     * combine in init.
     */
    fun incrementQuantity(itemId: String) {
        viewModelScope.launch {
            repository.incrementQuantity(itemId)
        }
    }

    fun decrementQuantity(itemId: String) {
        viewModelScope.launch {
            repository.decrementQuantity(itemId)
        }
    }

    fun deleteRoom(roomId: String) {
        viewModelScope.launch {
            repository.deleteRoom(roomId)
        }
    }

    fun renameRoom(roomId: String, newName: String, newIcon: String) {
        viewModelScope.launch {
            repository.updateRoom(roomId, newName, newIcon)
            _uiState.update { it.copy(renameRoomTarget = null) }
        }
    }

    fun addRoom(name: String, icon: String) {
        viewModelScope.launch {
            // sortOrder is the number of rooms currently in state, so after the four default rooms
            // (0 to 3) a new room gets 4.
            val newRoom = VirtualRoom(
                id = UUID.randomUUID().toString(),
                name = name,
                icon = icon,
                sortOrder = _uiState.value.rooms.size,
                updatedAt = System.currentTimeMillis()
            )
            repository.insertRoom(newRoom)
            _uiState.update { it.copy(showAddRoomDialog = false) }
        }
    }

    fun showAddRoomDialog() {
        _uiState.update { it.copy(showAddRoomDialog = true) }
    }

    fun dismissAddRoomDialog() {
        _uiState.update { it.copy(showAddRoomDialog = false) }
    }

    fun showRenameRoomDialog(room: VirtualRoom) {
        _uiState.update { it.copy(renameRoomTarget = room) }
    }

    fun dismissRenameRoomDialog() {
        _uiState.update { it.copy(renameRoomTarget = null) }
    }

    fun showMoveDialog(itemId: String) {
        _uiState.update { it.copy(moveItemId = itemId) }
    }

    fun dismissMoveDialog() {
        _uiState.update { it.copy(moveItemId = null) }
    }

    fun showDeleteConfirm(itemId: String) {
        _uiState.update { it.copy(deleteItemId = itemId) }
    }

    fun dismissDeleteConfirm() {
        _uiState.update { it.copy(deleteItemId = null) }
    }

    fun showManualAddDialog(roomId: String) {
        _uiState.update { it.copy(manualAddRoomId = roomId) }
    }

    fun dismissManualAddDialog() {
        _uiState.update { it.copy(manualAddRoomId = null) }
    }

    fun addManualItem(name: String, roomId: String) {
        viewModelScope.launch {
            // The barcode is "MANUAL-" plus the first 8 characters of a random UUID, 15 characters
            // in total.
            val barcode = "MANUAL-${UUID.randomUUID().toString().take(8)}"
            repository.insertManualItem(
                barcode,
                name,
                roomId,
                null,
                "Manuell hinzugefügt"
            )
            // Runs only after the insert returns, which closes the manual-add dialog.
            _uiState.update { it.copy(manualAddRoomId = null) }
        }
    }

    fun showSyncDialog() {
        _uiState.update { it.copy(showSyncDialog = true) }
    }

    fun dismissSyncDialog() {
        // Discovery and sockets are shut down before the dialog is hidden, so closing the dialog
        // also ends any pending exchange.
        bluetoothSyncManager.stopDiscovery()
        bluetoothSyncManager.closeSockets()
        _uiState.update { it.copy(showSyncDialog = false) }
    }

    fun startBluetoothDiscovery() {
        bluetoothSyncManager.startDiscovery()
    }

    fun makeDiscoverable() {
        viewModelScope.launch {
            // The provider reads _uiState.value only when it is invoked, so it supplies the rooms
            // and items present at that moment. The items are the current search result.
            bluetoothSyncManager.acceptConnections(
                onDataReceived = { remoteData ->
                    // Empfangene Daten verarbeiten
                    handleReceivedSyncData(remoteData)
                },
                localDataProvider = {
                    // Eigene Daten senden
                    SyncData(
                        virtualRooms = _uiState.value.rooms,
                        storageItems = _uiState.value.items
                    )
                }
            )
        }
    }

    /**
     * This is the initiating side of the same exchange that makeDiscoverable sets up for incoming
     * connections, with the same callbacks.
     */
    fun connectToDevice(device: BluetoothDevice) {
        viewModelScope.launch {
            bluetoothSyncManager.connectToDevice(
                device = device,
                onDataReceived = { remoteData -> handleReceivedSyncData(remoteData) },
                localDataProvider = {
                    SyncData(_uiState.value.rooms, _uiState.value.items)
                }
            )
        }
    }

    /**
     * The write runs in its own coroutine, so the callback returns without waiting for the
     * repository. How the remote rooms and items are merged is decided inside syncWithData.
     */
    private fun handleReceivedSyncData(remoteData: SyncData) {
        viewModelScope.launch {
            repository.syncWithData(remoteData.virtualRooms, remoteData.storageItems)
        }
    }
}
