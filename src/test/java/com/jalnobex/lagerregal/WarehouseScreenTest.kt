/*
 * Tests the warehouse screen's actions through the running app: search, adding and renaming rooms,
 * deleting a room with its items, and adding, counting, moving and deleting items. Each test
 * starts from the default rooms and finds controls by their content descriptions or labels.
 */
package com.jalnobex.lagerregal

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jalnobex.lagerregal.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The warehouse screen's jobs, through the real view model, repository and Room database.
 */
@RunWith(AndroidJUnit4::class)
class WarehouseScreenTest {
    @get:Rule val app = createAndroidComposeRule<MainActivity>()

    /**
     * Finds the search field by its label and replaces the whole text, so each call is a new
     * query.
     */
    private fun search(query: String) = app.onNode(hasSetTextAction() and hasText("Suchen")).performTextReplacement(query)

    @Test
    fun searchPassesTheQueryToLikeAsTyped() {
        app.addItemByHand("Küche", "Milch")
        app.addItemByHand("Keller", "Bohrer")
        // Without wildcards, Mil matches no whole name, so Milch disappears.
        search("Mil")
        app.waitForText("Milch", present = false)
        search("%il%")
        app.waitForText("Milch")
        app.waitForText("Bohrer", present = false)
        // Matches Bohrer, so the search also looks at the barcode that a hand-added item gets.
        search("MANUAL-%")
        app.waitForText("Bohrer")
        // A blank query shows everything again.
        search(" ")
        app.waitForText("Milch")
    }

    @Test
    fun addRoom() {
        app.waitForText("Küche")
        app.click("Raum hinzufügen")
        app.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Dachboden")
        // Replaced rather than typed, because the icon field starts with the default icon.
        app.onNode(hasSetTextAction() and hasText("Icon")).performTextReplacement("🏠")
        app.clickText("Speichern")
        app.waitForText("🏠 Dachboden")
    }

    @Test
    fun renameRoomStartsFromItsNameAndIcon() {
        app.waitForText("Küche")
        app.click("Küche umbenennen")
        // The rename fields are filled after the dialog's first composition, so the test waits for
        // the name before editing.
        app.waitUntil { app.onAllNodes(hasSetTextAction() and hasText("Küche")).fetchSemanticsNodes().isNotEmpty() }
        app.onNode(hasSetTextAction() and hasText("🍳")).assertExists()
        app.onNode(hasSetTextAction() and hasText("Küche")).performTextReplacement("Vorrat")
        app.onNode(hasSetTextAction() and hasText("🍳")).performTextReplacement("🥫")
        app.clickText("Speichern")
        app.waitForText("🥫 Vorrat")
        app.waitForText("Küche", present = false)
    }

    @Test
    fun deleteRoomTakesItsItems() {
        app.addItemByHand("Küche", "Milch")
        app.click("Küche löschen")
        app.waitForText("Küche", present = false)
        app.waitForText("Milch", present = false)
        app.waitForText("Keller")
    }

    @Test
    fun addItemByHand() {
        app.addItemByHand("Garage", "Winterreifen")
        app.waitForText("Manuell hinzugefügt")
        app.waitForText("1×")
    }

    @Test
    fun quantityNeverDropsBelowZero() {
        // +1 gives 2, three -1 clicks stop at 0, and +1 from 0 gives 1.
        app.addItemByHand("Küche", "Milch")
        app.click("Milch +1")
        app.waitForText("2×")
        repeat(3) { app.click("Milch -1"); app.waitForIdle() }
        app.waitForText("0×")
        app.click("Milch +1")
        app.waitForText("1×")
    }

    @Test
    fun moveItemToAnotherRoom() {
        app.addItemByHand("Küche", "Milch")
        app.click("Milch verschieben")
        // hasClickAction picks the dialog's button rather than the Keller card's title.
        app.onNode(hasText("🔧 Keller") and hasClickAction()).performClick()
        app.waitUntil(10_000) {
            // Milch must sit under a node that holds Keller but not Küche. That means it is in
            // Keller's card, not merely somewhere in the whole list.
            app.onAllNodes(hasText("Milch") and hasAnyAncestor(hasAnyDescendant(hasText("🔧 Keller")) and !hasAnyDescendant(hasText("🍳 Küche"))))
                .fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun deleteItemAfterConfirmation() {
        app.addItemByHand("Küche", "Milch")
        // Cancelling first shows that Abbrechen keeps the item.
        app.click("Milch löschen")
        app.clickText("Abbrechen")
        app.waitForText("Milch")
        app.click("Milch löschen")
        app.onNodeWithText("Artikel löschen?").assertExists()
        app.clickText("Löschen")
        app.waitForText("Milch", present = false)
    }
}
