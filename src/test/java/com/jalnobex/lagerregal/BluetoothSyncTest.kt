/*
 * Drives Bluetooth sync end to end under Robolectric: each test opens the sync dialog with one
 * hand-added item, then plays the remote device with shadow sockets. In the listening case, the
 * adapter shadow remembers the server socket the app opened and the test connects a device to it.
 * In the search case, the test broadcasts a found device and takes the app's client socket.
 * exchange and assertMerged then check both directions of the swap: the app's data goes out as one
 * JSON line, and the peer's room and item show up on screen.
 */
package com.jalnobex.lagerregal

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jalnobex.lagerregal.data.bluetooth.BluetoothSyncManager
import com.jalnobex.lagerregal.ui.MainActivity
import java.io.IOException
import java.util.UUID
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Bluetooth sync through the sync dialog, the real view model, BluetoothSyncManager and repository;
 * the test plays the peer over Robolectric's shadow sockets.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [RememberingShadows.ListeningAdapter::class])
class BluetoothSyncTest {
    @get:Rule val app = createAndroidComposeRule<MainActivity>()

    /**
     * Passed to createRfcommSocketToServiceRecord when the test fetches the app's client socket.
     */
    private val uuid = UUID.fromString("f3b7f640-620d-11ec-90d6-0242ac120003")
    /**
     * The peer's side of the swap: one room and one item placed in it, both new to the app, so
     * assertMerged can find them on screen after the merge.
     */
    private val peerData = """{"virtualRooms":[{"id":"peer-room","name":"Werkstatt","icon":"🛠","sortOrder":0,"updatedAt":5}],""" +
        """"storageItems":[{"id":"peer-item","barcode":"123","name":"Hammer","roomId":"peer-room","quantity":2,"createdAt":1,"updatedAt":2}]}"""

    private val adapter: BluetoothAdapter get() = app.activity.getSystemService(BluetoothManager::class.java)!!.adapter

    private fun openSyncDialog(granted: Boolean = true) {
        // Permissions are granted before the dialog opens. Without them the search asks the
        // activity and waits for a result, as refusedPermissionsShowTheError shows.
        if (granted) shadowOf(app.activity.application).grantPermissions(*BluetoothSyncManager.requiredPermissions())
        // The hand-added item and its room are what assertMerged expects to find in the app's
        // outgoing line.
        app.addItemByHand("Küche", "Milch")
        app.click("Synchronisieren")
    }

    /** Plays the peer: reads the app's one JSON line, answers with its own, and returns the app's. */
    private fun exchange(socket: BluetoothSocket): String {
        // Takes what the app wrote up to its first line break.
        val sent = shadowOf(socket).outputStreamSink.bufferedReader().readLine()
        shadowOf(socket).inputStreamFeeder.run { write("$peerData\n".toByteArray()); flush() }
        return sent
    }

    private fun assertMerged(sent: String) {
        assertTrue(sent, sent.contains("\"name\":\"Milch\"") && sent.contains("\"name\":\"Küche\""))
        app.waitForText("Synchronisiert")
        app.clickText("Schließen")
        app.waitForText("🛠 Werkstatt")
        app.waitForText("Hammer")
    }

    @Test
    fun waitForAPeer() {
        openSyncDialog()
        app.clickText("Auf Gerät warten")
        app.waitForText("Verbinde…")
        val serverSocket: BluetoothServerSocket = RememberingShadows.remembered(RememberingShadows.ListeningAdapter::class.java)
        // Simulates a device connecting to the listening socket and returns that connection's
        // socket.
        val socket = shadowOf(serverSocket).deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:55"))
        assertMerged(exchange(socket))
        // A shadow socket refuses to connect once closed: the app closed the one it accepted.
        assertThrows(IOException::class.java) { socket.connect() }
    }

    @Test
    fun searchAndConnectToAListedDevice() {
        openSyncDialog()
        app.clickText("Geräte suchen")
        app.waitForText("Suche Geräte")
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        // Stands in for a discovery result, which the app then lists by address.
        app.activity.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        app.waitForText("00:11:22:33:44:55")
        app.clickText("00:11:22:33:44:55")
        // Robolectric hands every caller the same RFCOMM socket: the app's, seen from the peer.
        val socket = device.createRfcommSocketToServiceRecord(uuid)
        app.waitForIdle()
        // The exchange may start only once the app has connected the socket.
        app.waitUntil(10_000) { socket.isConnected }
        assertMerged(exchange(socket))
    }

    @Test
    fun closingTheDialogStopsTheSearch() {
        openSyncDialog()
        app.clickText("Geräte suchen")
        app.waitForText("Suche Geräte")
        assertTrue(adapter.isDiscovering)
        app.clickText("Schließen")
        app.waitForText("Geräte suchen", present = false)
        assertFalse(adapter.isDiscovering)
    }

    @Test
    fun refusedPermissionsShowTheError() {
        openSyncDialog(granted = false)
        app.clickText("Geräte suchen")
        val request = shadowOf(app.activity).lastRequestedPermission
        app.runOnUiThread {
            // Answers the last permission request with a denial for every permission it asked for,
            // on the UI thread.
            app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        app.waitForText("Fehler: Missing Bluetooth permissions")
    }
}
