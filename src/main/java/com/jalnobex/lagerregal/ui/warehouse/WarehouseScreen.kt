/*
 * Builds the warehouse screen from the view model's UI state: a top bar with the sync action, a
 * button to add a room, a search field and a lazy list of room cards, followed by whichever
 * dialogs that state asks for. Every user action goes to the view model, which changes the state,
 * and the new state recomposes the screen. A dialog therefore closes only when the view model
 * clears its flag or target. The screen reads the state once per composition and passes both the
 * snapshot's rooms and the live state holder down to each card.
 */
package com.jalnobex.lagerregal.ui.warehouse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalnobex.lagerregal.domain.model.VirtualRoom

/**
 * The warehouse: a search field over all items and one card a room, with the dialogs that the
 * view model's state opens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WarehouseScreen(onNavigateToScanner: (String) -> Unit) {
    val viewModel: WarehouseViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // Remembered per view model, so the search field gets the same callback object on every
    // recomposition instead of a new one.
    val onSearch = remember(viewModel) { OnSearchReference(viewModel) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Lagerregal") },
                actions = {
                    IconButton(onClick = viewModel::showSyncDialog) {
                        Icon(Icons.Default.Sync, contentDescription = "Synchronisieren")
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = viewModel::showAddRoomDialog) {
                Icon(Icons.Default.Add, contentDescription = "Raum hinzufügen")
            }
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = onSearch,
                label = { Text("Suchen") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            )
            LazyColumn(contentPadding = PaddingValues(16.dp)) {
                val rooms = state.rooms
                // Rows are keyed by room id, so Compose keeps each card's state with its room when
                // rooms are added, removed or reordered.
                items(
                    count = rooms.size,
                    key = ItemKeyAt({ room: VirtualRoom -> room.id }, rooms),
                    contentType = ItemContentTypeAt(NullContentType, rooms)
                ) { index ->
                    WarehouseRoomItem(index, rooms, onNavigateToScanner, viewModel, uiState)
                }
            }
        }
    }

    if (state.showAddRoomDialog) {
        // Remembered inside the if, so the fields live only while the dialog is shown, and a later
        // add starts again from an empty name and the default icon.
        val name = remember { mutableStateOf("") }
        val icon = remember { mutableStateOf("📦") }
        RoomDialog("Raum hinzufügen", name, icon, { viewModel.addRoom(name.value, icon.value) }, viewModel::dismissAddRoomDialog)
    }
    state.renameRoomTarget?.let { room ->
        val renameName = remember { mutableStateOf("") }
        val renameIcon = remember { mutableStateOf("") }
        // The fields start empty and renameStateInit fills them after the first composition. The
        // effect is keyed on room, so choosing another room runs it again.
        LaunchedEffect(room) { renameStateInit(room, renameName, renameIcon) }
        RoomDialog("Raum umbenennen", renameName, renameIcon, { viewModel.renameRoom(room.id, renameName.value, renameIcon.value) }, viewModel::dismissRenameRoomDialog)
    }
    // If the item is no longer in the state, fromRoomId is null and the filter keeps every room.
    state.moveItemId?.let { itemId ->
        val fromRoomId = state.items.find { it.id == itemId }?.roomId
        MoveItemDialog(state.rooms.filter { it.id != fromRoomId }, { roomId -> viewModel.moveItem(itemId, roomId) }, viewModel::dismissMoveDialog)
    }
    // A missing item gives an empty name in the dialog rather than closing it.
    state.deleteItemId?.let { itemId ->
        DeleteItemDialog(state.items.find { it.id == itemId }?.name.orEmpty(), { viewModel.deleteItem(itemId) }, viewModel::dismissDeleteConfirm)
    }
    state.manualAddRoomId?.let { roomId ->
        ManualAddDialog({ name -> viewModel.addManualItem(name, roomId) }, viewModel::dismissManualAddDialog)
    }
    if (state.showSyncDialog) {
        SyncDialog(state, viewModel)
    }
}
