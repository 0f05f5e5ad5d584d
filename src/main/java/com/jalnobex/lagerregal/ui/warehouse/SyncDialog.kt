/*
 * Shows the sync dialog: the current sync status, buttons to search for a peer or wait for one,
 * and one button per discovered device. Each button first requests BluetoothSyncManager's
 * permissions and only then runs its view-model action. The action is held in pendingAction across
 * the request.
 */
package com.jalnobex.lagerregal.ui.warehouse

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.jalnobex.lagerregal.data.bluetooth.BluetoothSyncManager
import com.jalnobex.lagerregal.data.bluetooth.SyncStatus

/**
 * Bluetooth sync: search for devices and connect to one, or wait for a peer. Each action first asks
 * for the Bluetooth permissions; the manager itself reports them missing when they are refused.
 */
@Composable
fun SyncDialog(state: WarehouseUiState, viewModel: WarehouseViewModel) {
    // Holds the action chosen before the permission request; remembered so it survives
    // recompositions while the system prompt is shown.
    var pendingAction by remember { mutableStateOf<(() -> Unit)?>(null) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Runs the action whatever the grant results are, then clears it so a later result cannot
        // run it again.
        pendingAction?.invoke()
        pendingAction = null
    }
    // Stores the action before launching the request, because the result callback reads
    // pendingAction.
    val withPermissions = { action: () -> Unit ->
        pendingAction = action
        permissionLauncher.launch(BluetoothSyncManager.requiredPermissions())
    }
    AlertDialog(
        onDismissRequest = viewModel::dismissSyncDialog,
        title = { Text("Synchronisieren") },
        text = {
            Column {
                Text(statusText(state.syncStatus))
                Button(onClick = { withPermissions(viewModel::startBluetoothDiscovery) }) { Text("Geräte suchen") }
                Button(onClick = { withPermissions(viewModel::makeDiscoverable) }) { Text("Auf Gerät warten") }
                // Devices without a name are labelled by their address.
                state.discoveredDevices.forEach { device ->
                    @Suppress("MissingPermission")
                    val label = device.name ?: device.address
                    TextButton(onClick = { withPermissions { viewModel.connectToDevice(device) } }) { Text(label) }
                }
            }
        },
        confirmButton = { TextButton(onClick = viewModel::dismissSyncDialog) { Text("Schließen") } }
    )
}

/**
 * The when has no else branch, so a new SyncStatus case needs a text here before this compiles.
 */
private fun statusText(status: SyncStatus): String = when (status) {
    SyncStatus.Idle -> "Bereit"
    SyncStatus.Scanning -> "Suche Geräte…"
    SyncStatus.Connecting -> "Verbinde…"
    SyncStatus.Connected -> "Verbunden"
    SyncStatus.Syncing -> "Synchronisiere…"
    SyncStatus.Success -> "Synchronisiert"
    is SyncStatus.Error -> "Fehler: ${status.message}"
}
