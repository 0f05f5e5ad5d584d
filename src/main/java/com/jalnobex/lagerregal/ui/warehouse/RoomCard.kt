/*
 * Draws a room as a card: a header row with the room's label and four room actions, then one row
 * per item with decrement, quantity, increment, move and delete. Item actions forward the item's
 * id to the caller's callbacks, and nothing here changes data itself. Action is the shared icon
 * button, whose description doubles as the screen-reader label.
 */
package com.jalnobex.lagerregal.ui.warehouse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.jalnobex.lagerregal.domain.model.StorageItem
import com.jalnobex.lagerregal.domain.model.VirtualRoom

/**
 * One room: its icon and name with its actions, then its items, each with its quantity and actions.
 * The item callbacks take the item's id.
 */
@Composable
fun RoomCard(
    room: VirtualRoom,
    roomItems: List<StorageItem>,
    onScanClick: () -> Unit,
    onRenameClick: () -> Unit,
    onAddItemClick: () -> Unit,
    onIncrementQuantity: (String) -> Unit,
    onDecrementQuantity: (String) -> Unit,
    onMoveItemClick: (String) -> Unit,
    onDeleteItemClick: (String) -> Unit,
    onDeleteRoomClick: () -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the label take the free width and pushes the action icons to the
                // right edge.
                Text("${room.icon} ${room.name}", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                // Each description includes the room name, so screen readers can tell the same
                // buttons on different rooms apart.
                Action(Icons.Default.QrCodeScanner, "In ${room.name} scannen", onScanClick)
                Action(Icons.Default.Add, "Artikel zu ${room.name} hinzufügen", onAddItemClick)
                Action(Icons.Default.Edit, "${room.name} umbenennen", onRenameClick)
                Action(Icons.Default.Delete, "${room.name} löschen", onDeleteRoomClick)
            }
            // Rows follow the order of roomItems; an empty list leaves only the header.
            roomItems.forEach { item ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(item.name)
                        // The smaller description line appears only when the item has a
                        // description.
                        item.description?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                    // Each lambda captures this row's item id, so the decrement on an item with id
                    // "a" calls onDecrementQuantity("a").
                    Action(Icons.Default.Remove, "${item.name} -1") { onDecrementQuantity(item.id) }
                    // Sits between -1 and +1 with a × suffix, e.g. 3×.
                    Text("${item.quantity}×")
                    Action(Icons.Default.Add, "${item.name} +1") { onIncrementQuantity(item.id) }
                    Action(Icons.Default.SwapHoriz, "${item.name} verschieben") { onMoveItemClick(item.id) }
                    Action(Icons.Default.Delete, "${item.name} löschen") { onDeleteItemClick(item.id) }
                }
            }
        }
    }
}

@Composable
private fun Action(icon: ImageVector, description: String, onClick: () -> Unit) {
    // The description becomes the icon's content description, the button's only accessible label.
    IconButton(onClick = onClick) { Icon(icon, contentDescription = description) }
}
