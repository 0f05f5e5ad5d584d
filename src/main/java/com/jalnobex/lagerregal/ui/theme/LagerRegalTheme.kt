/*
 * Wraps content in Material 3 with the default dark or light color scheme, chosen from the system
 * setting on each composition.
 */
package com.jalnobex.lagerregal.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Plain Material 3 theme; follows the system's dark mode.
 */
@Composable
fun LagerRegalTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(),
        content = content
    )
}
