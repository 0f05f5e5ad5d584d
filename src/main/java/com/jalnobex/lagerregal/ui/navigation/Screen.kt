/*
 * Named routes; the Scanner route holds a roomId placeholder that createRoute fills, so room "A1"
 * gives "scanner/A1".
 */
package com.jalnobex.lagerregal.ui.navigation

sealed class Screen(val route: String) {
    data object Warehouse : Screen("warehouse")
    data object Scanner : Screen("scanner/{roomId}") {
        fun createRoute(roomId: String) = "scanner/$roomId"
    }
}
