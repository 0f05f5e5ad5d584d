/*
 * Holds the content lambdas that the scanner screen passes to its buttons, its close icon button,
 * its text field label and its dialogs. They are kept as values, so each lambda is created once.
 * The RowScope ones fill Material button content slots; the two plain ones fill the IconButton and
 * text-field label slots.
 */
package com.jalnobex.lagerregal.ui.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Shared composable content for the buttons, icons and labels of the barcode scanner screen.
object BarcodeScannerContent {
	/**
	 * A RowScope receiver matches the content slot of Material 3 buttons.
	 */
	internal val retryLabel: @Composable RowScope.() -> Unit = {
		Text(text = "Erneut versuchen")
	}
	/**
	 * The icon is the only content, so "Schließen" is what screen readers announce.
	 */
	internal val closeIcon: @Composable () -> Unit = {
		Icon(
			imageVector = Icons.Default.Close,
			contentDescription = "Schließen",
			modifier = Modifier.size(32.dp),
			tint = Color.White
		)
	}
	/**
	 * The icon has no content description because the "-1" text beside it already labels the
	 * button for screen readers. The 4 dp spacer keeps icon and text apart.
	 */
	internal val decrementContent: @Composable RowScope.() -> Unit = {
		Icon(imageVector = Icons.Default.Remove, contentDescription = null)
		Spacer(modifier = Modifier.width(4.dp))
		Text(text = "-1")
	}
	/**
	 * Same layout as the decrement content. Here the "+1" text is the accessible label, so screen
	 * readers skip the icon.
	 */
	internal val incrementContent: @Composable RowScope.() -> Unit = {
		Icon(imageVector = Icons.Default.Add, contentDescription = null)
		Spacer(modifier = Modifier.width(4.dp))
		Text(text = "+1")
	}
	/**
	 * Label of the duplicate dialog's dismiss button.
	 */
	internal val replaceCancelLabel: @Composable RowScope.() -> Unit = {
		Text(text = "Abbrechen")
	}
	/**
	 * Label of the duplicate dialog's confirm button, which calls confirmReplace.
	 */
	internal val replaceLabel: @Composable RowScope.() -> Unit = {
		Text(text = "Ersetzen")
	}
	/**
	 * Label of the name field in the unknown-barcode dialog; it is a plain composable because
	 * label slots have no RowScope.
	 */
	internal val itemNameLabel: @Composable () -> Unit = {
		Text(text = "Artikelname")
	}
	/**
	 * Same text as replaceCancelLabel, kept separate for the unknown-barcode dialog's dismiss
	 * button.
	 */
	internal val nameCancelLabel: @Composable RowScope.() -> Unit = {
		Text(text = "Abbrechen")
	}
	/**
	 * Label of the unknown-barcode dialog's confirm button, which stays disabled while the name is
	 * blank.
	 */
	internal val saveLabel: @Composable RowScope.() -> Unit = {
		Text(text = "Speichern")
	}
}
