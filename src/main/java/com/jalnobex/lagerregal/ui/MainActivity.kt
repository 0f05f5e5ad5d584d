/*
 * Single activity entry point that hands its whole UI to Compose, wrapping the navigation graph in
 * the app theme and a full-screen background surface.
 */
package com.jalnobex.lagerregal.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.jalnobex.lagerregal.ui.navigation.AppNavigation
import com.jalnobex.lagerregal.ui.theme.LagerRegalTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LagerRegalTheme {
                // The Surface paints the theme background behind every screen, so individual
                // routes need not draw their own.
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    AppNavigation()
                }
            }
        }
    }
}
