/*
 * Runs a one-shot Bluetooth RFCOMM exchange of SyncData between two devices, reporting progress
 * through the status flow and scan results through the discoveredDevices flow. A receiver
 * registered at construction collects devices while startDiscovery runs. One device waits with
 * acceptConnections and the other dials with connectToDevice; each passes its connected socket to
 * handleSync. handleSync sends the local data as one JSON line, reads one line back, then closes
 * the sockets. Both sockets are kept in fields so that closeSockets can close whichever path
 * opened them.
 */
package com.jalnobex.lagerregal.data.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BluetoothSyncManager(private val context: Context) {
    private val bluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    /**
     * This is null on hardware without Bluetooth. With a null adapter, acceptConnections gets a
     * null serverSocket, so accept yields null and the status ends as "Socket was null".
     */
    private val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter

    private val gson = Gson()

    // A unique ID for this specific service type
    private val uuid = UUID.fromString("f3b7f640-620d-11ec-90d6-0242ac120003")
    /**
     * Registered as the service record name. The server and the client must also use the same uuid
     * for a client's socket to reach this service.
     */
    private val serviceName = "LagerregalSyncService"

    /**
     * Written from the IO dispatcher and from the broadcast receiver. Assigning value on a
     * StateFlow is safe from any thread.
     */
    private val _status = MutableStateFlow<SyncStatus>(SyncStatus.Idle)
    val status: StateFlow<SyncStatus> = _status.asStateFlow()

    /**
     * A Set stores a device that is reported twice only once, because BluetoothDevice equality
     * compares the hardware address.
     */
    private val _discoveredDevices = MutableStateFlow<Set<BluetoothDevice>>(emptySet())
    val discoveredDevices: StateFlow<Set<BluetoothDevice>> = _discoveredDevices.asStateFlow()

    /**
     * Shared by the server and client paths. They are set to null only after a successful close.
     */
    private var serverSocket: BluetoothServerSocket? = null
    private var clientSocket: BluetoothSocket? = null

    /**
     * Receiver for discovery results.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    // API 33 added the typed getParcelableExtra; older releases need the untyped,
                    // deprecated call.
                    val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    }
                    device?.let {
                        // update swaps in a new set atomically, so results arriving quickly one
                        // after another are not lost.
                        _discoveredDevices.update { devices -> devices + it }
                    }
                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    // The status only returns to Idle if it is still Scanning. Otherwise the
                    // finish broadcast that follows connectToDevice cancelling discovery would
                    // overwrite Connecting or a later state.
                    if (_status.value == SyncStatus.Scanning) {
                        _status.value = SyncStatus.Idle
                    }
                }
            }
        }
    }

    init {
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        context.registerReceiver(receiver, filter)
    }

    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT])
    fun startDiscovery() {
        if (!hasBluetoothPermissions()) {
            _status.value = SyncStatus.Error("Missing Bluetooth permissions")
            return
        }
        if (bluetoothAdapter == null) {
            _status.value = SyncStatus.Error("Bluetooth not supported")
            return
        }

        // Cleared first, so the list holds only devices found by this scan.
        _discoveredDevices.value = emptySet()
        if (bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.cancelDiscovery()
        }

        // Set before the discovery call so that a failed start can overwrite it with Error, and so
        // that a later finish broadcast resets it to Idle.
        _status.value = SyncStatus.Scanning
        if (!bluetoothAdapter.startDiscovery()) {
            _status.value = SyncStatus.Error("Failed to start discovery")
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_SCAN)
    fun stopDiscovery() {
        // Does nothing without an adapter. The status is left alone here; the discovery-finished
        // broadcast moves Scanning back to Idle.
        bluetoothAdapter?.cancelDiscovery()
    }

    /**
     * Start listening for incoming connections and perform sync.
     */
    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE])
    suspend fun acceptConnections(
        onDataReceived: (SyncData) -> Unit,
        localDataProvider: () -> SyncData
    ) = withContext(Dispatchers.IO) {
        if (!hasBluetoothPermissions()) {
            _status.value = SyncStatus.Error("Missing Bluetooth permissions")
            return@withContext
        }
        try {
            serverSocket = bluetoothAdapter?.listenUsingRfcommWithServiceRecord(serviceName, uuid)
            _status.value = SyncStatus.Connecting

            // accept blocks this IO thread until a peer connects. The accepted socket is also
            // stored in clientSocket so that closeSockets can close it.
            val socket: BluetoothSocket? = serverSocket?.accept().also { clientSocket = it }

            // Closing the listener right after the first accept means each call serves exactly one
            // peer.
            serverSocket?.close()

            if (socket != null) {
                handleSync(socket, onDataReceived, localDataProvider)
            } else {
                _status.value = SyncStatus.Error("Socket was null")
            }
        } catch (e: IOException) {
            _status.value = SyncStatus.Error("Server error: ${e.message}")
        }
    }

    /**
     * Connect to a specific bonded or discovered device.
     */
    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN])
    suspend fun connectToDevice(
        device: BluetoothDevice,
        onDataReceived: (SyncData) -> Unit,
        localDataProvider: () -> SyncData
    ) = withContext(Dispatchers.IO) {
        if (!hasBluetoothPermissions()) {
            _status.value = SyncStatus.Error("Missing Bluetooth permissions")
            return@withContext
        }
        try {
            // A running discovery slows down RFCOMM connections, so it is cancelled before
            // connecting.
            bluetoothAdapter?.cancelDiscovery()
            _status.value = SyncStatus.Connecting
            clientSocket = device.createRfcommSocketToServiceRecord(uuid)

            // Blocks until the link is up or throws IOException, which the catch below turns into
            // an Error status.
            clientSocket?.connect()

            clientSocket?.let {
                handleSync(it, onDataReceived, localDataProvider)
            }
        } catch (e: IOException) {
            _status.value = SyncStatus.Error("Connection failed: ${e.message}")
            // Releases the half-open socket, so a retry starts with a null clientSocket.
            closeSockets()
        }
    }

    /**
     * Both peers write before they read. The outgoing line is flushed first, so neither side waits
     * forever for the other to speak first.
     */
    private suspend fun handleSync(
        socket: BluetoothSocket,
        onDataReceived: (SyncData) -> Unit,
        localDataProvider: () -> SyncData
    ) = withContext(Dispatchers.IO) {
        try {
            _status.value = SyncStatus.Connected
            val inputStream = socket.inputStream
            val outputStream = socket.outputStream

            try {
                _status.value = SyncStatus.Syncing

                // Simple protocol:
                // 1. Send local data
                val localSyncData = localDataProvider()
                val jsonToSend = gson.toJson(localSyncData)
                // Gson's compact output escapes newlines inside strings, so the JSON is one line.
                // The newline after it marks where the message ends for readLine.
                outputStream.write(jsonToSend.toByteArray())
                outputStream.write("\n".toByteArray())
                outputStream.flush()

                // 2. Receive remote data
                val reader = inputStream.bufferedReader()
                // Returns null if the peer closes the stream without sending a complete line.
                val jsonReceived = reader.readLine()

                if (jsonReceived != null) {
                    // Malformed JSON throws here and lands in the inner catch, so onDataReceived
                    // is never called with partial data.
                    val remoteSyncData = gson.fromJson(jsonReceived, SyncData::class.java)
                    onDataReceived(remoteSyncData)
                    _status.value = SyncStatus.Success
                } else {
                    _status.value = SyncStatus.Error("No data received from remote device")
                }
            } catch (e: Exception) {
                _status.value = SyncStatus.Error("Sync exchange failed: ${e.message}")
            }
        } catch (e: Exception) {
            _status.value = SyncStatus.Error("Sync exchange failed: ${e.message}")
        } finally {
            // Runs on success and failure alike, so every exchange leaves both socket fields
            // cleared for the next attempt.
            closeSockets()
        }
    }

    fun hasBluetoothPermissions(): Boolean {
        // Every permission in the list must be granted; a single denial returns false.
        return requiredPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    companion object {
        /**
         * The permissions that the sync dialog asks for and hasBluetoothPermissions checks.
         */
        fun requiredPermissions(): Array<String> {
            // Android 12 (API 31) replaced the legacy Bluetooth permissions with runtime
            // BLUETOOTH_SCAN, BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE. Older versions need
            // location access to see discovery results.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
            } else {
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        }
    }

    fun closeSockets() {
        // Each socket is closed in its own try, so a failure closing the server socket still lets
        // the client socket be closed.
        try {
            serverSocket?.close()
            serverSocket = null
        } catch (e: IOException) {
            // Ignore
        }
        try {
            clientSocket?.close()
            clientSocket = null
        } catch (e: IOException) {
            // Ignore
        }
    }
}
