/*
 * Asks for the camera permission, shows the live preview once it is granted, and passes each
 * decoded code with the current room to ScannerViewModel.processBarcode, but only while the state
 * is Idle. Every other ScannerUiState draws an overlay above the preview: a spinner, a result
 * card, a duplicate or name dialog, or an error with retry. The overlay buttons call back into the
 * view model. CameraPreview owns the camera from opening to release and decodes its frames with
 * ZXing.
 */
package com.jalnobex.lagerregal.ui.scanner

import android.Manifest
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.jalnobex.lagerregal.ui.warehouse.TextFieldDialog

/**
 * Scans barcodes into the room currentRoomId: the camera's preview frames are decoded while the
 * screen is idle, and each result of the view model shows as its own view or dialog.
 */
@Composable
fun BarcodeScannerScreen(currentRoomId: String, onAuthorized: () -> Unit, onCancel: () -> Unit) {
    val viewModel: ScannerViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()
    // Starts false, so the preview is not composed until the permission result arrives; a refusal
    // keeps the message.
    var cameraAllowed by remember { mutableStateOf(false) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        cameraAllowed = it
    }
    // Keyed on Unit, so the request is sent once each time the screen enters composition.
    LaunchedEffect(Unit) { permissionLauncher.launch(Manifest.permission.CAMERA) }
    // A State that the frame callback reads on every decode. Codes arriving during Scanning, a
    // dialog or an error are dropped instead of starting another lookup.
    val idle by rememberUpdatedState(uiState == ScannerUiState.Idle)

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        if (cameraAllowed) {
            // The lambda is passed on through rememberUpdatedState, so a code goes to the room of
            // the latest composition.
            CameraPreview { code -> if (idle) viewModel.processBarcode(code, currentRoomId) }
        } else {
            Text("Kamera nicht erlaubt", color = Color.White, modifier = Modifier.align(Alignment.Center))
        }
        // Placed after the preview in the Box, so it is drawn above the preview and stays
        // reachable in every state.
        IconButton(onClick = onCancel, modifier = Modifier.align(Alignment.TopEnd).padding(16.dp), content = BarcodeScannerContent.closeIcon)

        // Binding uiState to state lets each branch read its subtype's fields through a smart
        // cast.
        when (val state = uiState) {
            ScannerUiState.Idle -> Text("Barcode in den Rahmen halten", color = Color.White, modifier = Modifier.align(Alignment.BottomCenter).padding(32.dp))
            ScannerUiState.Scanning -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            is ScannerUiState.Success -> Card(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp)) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(state.item.name, style = MaterialTheme.typography.titleMedium)
                    Text("Anzahl: ${state.item.quantity}")
                    // Both buttons pass the scanned item; Fertig leaves through onAuthorized
                    // without calling the view model.
                    QuantityButtons(onDecrement = { viewModel.decrementDuplicate(state.item) }, onIncrement = { viewModel.incrementDuplicate(state.item) })
                    Button(onClick = onAuthorized) { Text("Fertig") }
                }
            }
            is ScannerUiState.DuplicateFound -> AlertDialog(
                onDismissRequest = viewModel::dismissDialog,
                title = { Text("Bereits im Lager") },
                text = {
                    Column {
                        Text(state.existingItem.name)
                        Text("Anzahl: ${state.existingItem.quantity}")
                        // The same quantity buttons as the success card, here acting on the item
                        // already in storage.
                        QuantityButtons(onDecrement = { viewModel.decrementDuplicate(state.existingItem) }, onIncrement = { viewModel.incrementDuplicate(state.existingItem) })
                    }
                },
                confirmButton = { TextButton(onClick = { viewModel.confirmReplace(state.barcode, state.roomId) }, content = BarcodeScannerContent.replaceLabel) },
                dismissButton = { TextButton(onClick = viewModel::dismissDialog, content = BarcodeScannerContent.replaceCancelLabel) }
            )
            is ScannerUiState.NeedsName -> {
                // Keyed on state, so each new unknown barcode starts with an empty field while
                // recompositions keep the typed text.
                var name by remember(state) { mutableStateOf("") }
                // Saving passes the typed name along with the image URL and description carried in
                // the state.
                AlertDialog(
                    onDismissRequest = viewModel::dismissDialog,
                    title = { Text("Unbekannt: ${state.barcode}") },
                    text = { OutlinedTextField(value = name, onValueChange = { name = it }, label = BarcodeScannerContent.itemNameLabel, singleLine = true) },
                    confirmButton = {
                        TextButton(
                            onClick = { viewModel.submitManualName(state.barcode, name, state.roomId, state.imageUrl, state.description) },
                            enabled = name.isNotBlank(),
                            content = BarcodeScannerContent.saveLabel
                        )
                    },
                    dismissButton = { TextButton(onClick = viewModel::dismissDialog, content = BarcodeScannerContent.nameCancelLabel) },
                    properties = TextFieldDialog
                )
            }
            is ScannerUiState.Error -> Column(modifier = Modifier.align(Alignment.Center).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.message, color = Color.White)
                // reset lets the user retry after the error message.
                Button(onClick = viewModel::reset, content = BarcodeScannerContent.retryLabel)
            }
        }
    }
}

@Composable
private fun QuantityButtons(onDecrement: () -> Unit, onIncrement: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onDecrement, content = BarcodeScannerContent.decrementContent)
        Button(onClick = onIncrement, content = BarcodeScannerContent.incrementContent)
    }
}

/**
 * The platform camera's preview. Each preview frame (NV21, its luminance plane first) goes to
 * ZXing; a decoded code is handed to onCode.
 */
@Suppress("DEPRECATION")
@Composable
private fun CameraPreview(onCode: (String) -> Unit) {
    // The preview callback is set once per camera, so it reads onCode through this State to reach
    // the latest lambda and its room id.
    val currentOnCode by rememberUpdatedState(onCode)
    // Opened once while the composable stays in composition; the effect below releases it.
    val camera = remember { Camera.open() }
    DisposableEffect(camera) {
        // Read once; every frame is decoded at this size, with its first width × height bytes as
        // luminance.
        val size = camera.parameters.previewSize
        // One reader serves every frame from this camera.
        val reader = MultiFormatReader()
        camera.setPreviewCallback { data, _ ->
            val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
            val code = try {
                reader.decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: NotFoundException) {
                null
            }
            // Every frame with a code calls onCode, so a barcode held in view is reported many
            // times; the screen's Idle gate stops those repeats from starting new lookups while a
            // result shows.
            code?.let(currentOnCode)
        }
        camera.startPreview()
        onDispose {
            // The callback is removed before the camera stops and is released, so no frame arrives
            // for a released camera.
            camera.setPreviewCallback(null)
            camera.stopPreview()
            // Releasing frees the camera for a later Camera.open.
            camera.release()
        }
    }
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            SurfaceView(context).apply {
                holder.addCallback(object : SurfaceHolder.Callback {
                    // The preview appears once the surface exists; the other callbacks do nothing,
                    // because releasing the camera is left to onDispose.
                    override fun surfaceCreated(holder: SurfaceHolder) = camera.setPreviewDisplay(holder)
                    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
                    override fun surfaceDestroyed(holder: SurfaceHolder) {}
                })
            }
        }
    )
}
