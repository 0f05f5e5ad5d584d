/*
 * Shared test helpers: a rule that starts the stub server, plus extensions on the Compose test
 * rule that wait for text and click by text or content description.
 */
package com.jalnobex.lagerregal

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.nio.file.Paths
import org.junit.rules.ExternalResource

/**
 * Starts stubs/StubServer.java once for the test JVM, as the README's command does, and points the
 * app's base URLs at it.
 */
class StubServerRule : ExternalResource() {
    override fun before() {
        // The property doubles as the started flag: once it is set, later tests in the same JVM
        // reuse the running server.
        if (System.getProperty("lagerregal.api.base") != null) return
        val java = Paths.get(System.getProperty("java.home"), "bin", "java").toString()
        val process = ProcessBuilder(java, "stubs/StubServer.java", "0").redirectErrorStream(true).start()
        // Stops the server when the JVM exits rather than after each test.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // The server's first output line must contain "listening on " followed by the base URL.
        // Everything after that marker, trimmed, becomes the property.
        val line = process.inputStream.bufferedReader().readLine()
        System.setProperty("lagerregal.api.base", line.substringAfter("listening on ").trim())
    }
}

typealias AppRule = AndroidComposeTestRule<*, *>

/**
 * Matches substrings and waits up to ten seconds. With present = false it waits until no node
 * shows the text.
 */
fun AppRule.waitForText(text: String, present: Boolean = true) = waitUntil(10_000) {
    onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() == present
}

fun AppRule.click(description: String) = onNodeWithContentDescription(description).performClick()

fun AppRule.clickText(text: String) = onNodeWithText(text).performClick()

/** Adds an item by hand to a room through its card and waits until the card shows it. */
fun AppRule.addItemByHand(room: String, name: String) {
    waitForText(room)
    click("Artikel zu $room hinzufügen")
    onNodeWithText("Name").performTextInput(name)
    clickText("Hinzufügen")
    // The item's delete button appearing shows that the card now holds the new item.
    waitUntil(10_000) { onAllNodesWithContentDescription("$name löschen").fetchSemanticsNodes().isNotEmpty() }
}
