/*
 * Checks that a first start shows the four default rooms, then draws the activity's window into a
 * bitmap and writes it as a PNG. Native graphics mode makes Robolectric render real pixels, so the
 * picture shows the actual screen.
 */
package com.jalnobex.lagerregal

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jalnobex.lagerregal.ui.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric: the first screen, with a picture of it in target/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule(order = 0) val stub = StubServerRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstStartShowsTheFourDefaultRooms() {
        listOf("🍳 Küche", "🔧 Keller", "💼 Büro", "🚗 Garage").forEach { app.waitForText(it) }
        app.waitForIdle()
        val view = app.activity.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        // Relative to the test's working directory. The path is printed so the file can be found.
        val file = File("target/lagerregal-start.png").absoluteFile
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The first screen is in $file")
    }
}
