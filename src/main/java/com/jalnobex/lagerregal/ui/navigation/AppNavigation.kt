/*
 * Builds the navigation graph: the warehouse screen is the start destination and opens the scanner
 * for a room, and the scanner leaves by popping itself.
 */
package com.jalnobex.lagerregal.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.jalnobex.lagerregal.ui.scanner.BarcodeScannerScreen
import com.jalnobex.lagerregal.ui.warehouse.WarehouseScreen

@Composable
fun AppNavigation(controller: NavHostController = rememberNavController()) {
    NavHost(navController = controller, startDestination = Screen.Warehouse.route) {

        composable(Screen.Warehouse.route) {
            WarehouseScreen(
                onNavigateToScanner = { roomId ->
                    controller.navigate(Screen.Scanner.createRoute(roomId))
                }
            )
        }

        composable(Screen.Scanner.route) { backStackEntry ->
            val roomId = backStackEntry.arguments?.getString("roomId") ?: ""
            BarcodeScannerScreen(
                currentRoomId = roomId,
                onAuthorized = { controller.popBackStack() },
                onCancel = { controller.popBackStack() }
            )
        }
    }
}
