package com.jalnobex.lagerregal.ui.warehouse

import androidx.compose.runtime.MutableState
import com.jalnobex.lagerregal.domain.model.VirtualRoom
import kotlinx.coroutines.CoroutineScope

// Seeds the rename dialog fields with the room's current name and icon.
suspend fun CoroutineScope.renameStateInit(room: VirtualRoom, renameName: MutableState<String>, renameIcon: MutableState<String>) {
    // Overwrites whatever the fields already held, so reopening the dialog discards unsaved edits.
    renameName.value = room.name
    renameIcon.value = room.icon
}
