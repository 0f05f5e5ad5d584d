/*
 * Compose dialogs for the warehouse screen: adding or renaming a room, moving an item, deleting an
 * item and adding an item by hand. Each dialog only reports the user's choice through its
 * callbacks. The caller decides when to show and close it, so a confirm callback that leaves the
 * caller's state unchanged keeps the dialog open. RoomDialog edits state that the caller owns,
 * while ManualAddDialog keeps its own text field state.
 */
package com.jalnobex.lagerregal.ui.warehouse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.jalnobex.lagerregal.domain.model.VirtualRoom

/**
 * Name and icon of a room, for adding one and for renaming one.
 */
@Composable
fun RoomDialog(
    title: String,
    name: MutableState<String>,
    icon: MutableState<String>,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The caller owns name and icon, reads their values in onConfirm and resets them itself.
    // Speichern stays disabled while the name is empty or only spaces, but the icon may be left
    // empty.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                OutlinedTextField(value = name.value, onValueChange = { name.value = it }, label = { Text("Name") }, singleLine = true)
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = icon.value, onValueChange = { icon.value = it }, label = { Text("Icon") }, singleLine = true)
            }
        },
        confirmButton = { TextButton(onClick = onConfirm, enabled = name.value.isNotBlank()) { Text("Speichern") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Abbrechen") } },
        properties = TextFieldDialog
    )
}

/**
 * Dialogs with text fields take the width of their content (280 to 560 dp, as AlertDialog sets it)
 * instead of the platform's dialog width, which keeps re-measuring text fields.
 */
val TextFieldDialog = DialogProperties(usePlatformDefaultWidth = false)

/**
 * Lists the rooms an item can go to; picking one moves it.
 */
@Composable
fun MoveItemDialog(targetRooms: List<VirtualRoom>, onMove: (String) -> Unit, onDismiss: () -> Unit) {
    // There is no confirm button: each room's row calls onMove with that room's id, and an empty
    // targetRooms leaves only Abbrechen.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Verschieben nach") },
        text = {
            Column {
                targetRooms.forEach { room ->
                    TextButton(onClick = { onMove(room.id) }) { Text("${room.icon} ${room.name}") }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Abbrechen") } }
    )
}

/**
 * Asks before deleting. itemName is only displayed, so an empty name still lets the user confirm.
 */
@Composable
fun DeleteItemDialog(itemName: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Artikel löschen?") },
        text = { Text("„$itemName“ wird aus dem Lager entfernt.") },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Löschen") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Abbrechen") } }
    )
}

@Composable
fun ManualAddDialog(onAdd: (String) -> Unit, onDismiss: () -> Unit) {
    // Held by remember, so the typed name lasts across recompositions while the dialog is shown
    // and starts empty each time the dialog enters the composition again.
    var name by remember { mutableStateOf("") }
    // onAdd receives the name exactly as typed, leading and trailing spaces included. Blank names
    // cannot be sent because the button is disabled.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Artikel hinzufügen") },
        text = { OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("Name") }, singleLine = true) },
        confirmButton = { TextButton(onClick = { onAdd(name) }, enabled = name.isNotBlank()) { Text("Hinzufügen") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Abbrechen") } },
        properties = TextFieldDialog
    )
}
