/*
 * Tests the scanner screen by drawing a barcode into a camera preview frame and handing it to the
 * preview callback of the camera the app opened. scan opens a room's scanner, picks up that camera
 * through RememberingShadows and builds the frame from the camera's preview size. The tests then
 * follow the screen's answers: a stored item, the duplicate dialog, a request for a name, or a
 * failure with retry.
 */
package com.jalnobex.lagerregal

import android.Manifest
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.hardware.Camera
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.jalnobex.lagerregal.ui.MainActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Scanning through the scanner screen: camera frames with a barcode go through the real view model,
 * repository, Room database and Retrofit clients to the stand-in server of stubs/.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [RememberingShadows.OpenedCamera::class])
class ScannerScreenTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    /**
     * Order 0 starts the stub server before order 1 launches the activity, so the app's base URL
     * property is already set when it starts.
     */
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    @Before
    fun allowCamera() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Opens the scanner of a room and shows the camera an EAN-13 barcode. */
    private fun scan(room: String, code: String) {
        app.waitForText(room)
        // Cleared first so the camera read below is the one this scan opened, not one left over
        // from an earlier scan.
        RememberingShadows.forget(RememberingShadows.OpenedCamera::class.java)
        app.click("In $room scannen")
        app.waitForIdle()
        val camera: Camera = RememberingShadows.remembered(RememberingShadows.OpenedCamera::class.java)
        @Suppress("DEPRECATION") val size = camera.parameters.previewSize
        // The bars span the width less 20 pixels on each side and half the height. For a 640×480
        // preview they cover x 20 to 619 and y 120 to 359.
        val bars = MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, size.width - 40, size.height / 2)
        // A YUV 4:2:0 frame: width×height luma bytes, then half as many chroma bytes left at 128,
        // which is neutral. Only the luma is drawn.
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            val dark = x - 20 in 0 until bars.width && y - size.height / 4 in 0 until bars.height && bars[x - 20, y - size.height / 4]
            frame[y * size.width + x] = if (dark) 0 else 255.toByte()
        }
        // Hands the finished frame to the preview callback the app registered.
        app.runOnUiThread { shadowOf(camera).invokePreviewCallback(frame) }
    }

    @Test
    fun knownCodeIsStoredAndShownThenTheCloseButtonLeads() {
        scan("Küche", "4006040001232")
        app.waitForText("Haferflocken zart")
        app.waitForText("Anzahl: 1")
        app.clickText("Fertig")
        app.waitUntil(10_000) { app.onAllNodes(hasText("Haferflocken zart")).fetchSemanticsNodes().isNotEmpty() }
        // Opens and cancels the delete dialog, then reopens the scanner to check that its close
        // button leads back to the warehouse.
        app.click("Haferflocken zart löschen")
        app.clickText("Abbrechen")
        app.click("In Küche scannen")
        app.click("Schließen")
        app.waitForText("🍳 Küche")
    }

    @Test
    fun storedCodeOpensTheDuplicateDialog() {
        scan("Küche", "4006040001232")
        app.waitForText("Anzahl: 1")
        app.clickText("Fertig")
        // Each later scan finds the stored code. +1 raises the count to 2, and Ersetzen sets it
        // back to 1. -1 on a count of 1 returns to the scanner and leaves the item off the
        // warehouse screen.
        scan("Küche", "4006040001232")
        app.waitForText("Bereits im Lager")
        app.clickText("+1")
        app.waitForText("Anzahl: 2")
        app.clickText("Fertig")
        scan("Küche", "4006040001232")
        app.waitForText("Anzahl: 2")
        app.clickText("Ersetzen")
        app.waitForText("Bereits im Lager", present = false)
        app.waitForText("Anzahl: 1")
        app.clickText("Fertig")
        scan("Küche", "4006040001232")
        app.waitForText("Bereits im Lager")
        app.clickText("-1")
        app.waitForText("Barcode in den Rahmen halten")
        app.click("Schließen")
        app.waitForText("Haferflocken zart", present = false)
    }

    @Test
    fun unknownCodeAsksForAName() {
        // A code that no lookup service knows leads to the name field.
        scan("Keller", "4000000000006")
        app.waitForText("Artikelname")
        app.onNode(hasSetTextAction()).performTextInput("Gewürzmischung")
        app.clickText("Speichern")
        app.waitForText("Gewürzmischung")
        app.waitForText("Anzahl: 1")
    }

    @Test
    fun failureShowsTheMessageAndRetry() {
        // Waits for the first screen so the database exists before the trigger is added.
        app.waitForText("Küche")
        val file = app.activity.getDatabasePath("lagerregal_database").path
        SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READWRITE).use {
            // The trigger aborts every insert into storage_items with that message, which the
            // scanner then shows with a retry button.
            it.execSQL("CREATE TRIGGER full BEFORE INSERT ON storage_items BEGIN SELECT RAISE(ABORT, 'Speicher voll'); END")
        }
        scan("Küche", "4006040001232")
        app.waitForText("Speicher voll")
        app.clickText("Erneut versuchen")
        app.waitForText("Barcode in den Rahmen halten")
    }
}
