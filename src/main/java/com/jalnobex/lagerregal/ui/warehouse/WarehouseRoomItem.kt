/*
 * Renders one room of a lazy list as a RoomCard, turning each card action into a call on the view
 * model or the scanner navigation callback.
 */
package com.jalnobex.lagerregal.ui.warehouse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.jalnobex.lagerregal.domain.model.VirtualRoom

@Composable
fun LazyItemScope.WarehouseRoomItem(
  index: Int,
  rooms: List<VirtualRoom>,
  onNavigateToScanner: Function1<String, Unit>,
  viewModel: WarehouseViewModel,
  uiState: State<WarehouseUiState>,
) {
  // index must lie within rooms, or the lookup throws.
  val room = rooms[index]
  // Items are filtered by roomId each time this runs; a room without matches gets an empty list.
  RoomCard(
    room = room,
    roomItems = uiState.value.items.filter { it.roomId == room.id },
    onScanClick = {
      onNavigateToScanner(room.id)
    },
    onRenameClick = {
      viewModel.showRenameRoomDialog(room)
    },
    onAddItemClick = {
      viewModel.showManualAddDialog(room.id)
    },
    onIncrementQuantity = {
      viewModel.incrementQuantity(it)
    },
    onDecrementQuantity = {
      viewModel.decrementQuantity(it)
    },
    onMoveItemClick = {
      viewModel.showMoveDialog(it)
    },
    onDeleteItemClick = {
      viewModel.showDeleteConfirm(it)
    },
    onDeleteRoomClick = {
      viewModel.deleteRoom(room.id)
    },
  )
}
