/*
 * Registers the "notifications" destination as a SimpleFlowScreen with fixed title and description
 * text; it reads no UI state, only the controller.
 */
package com.velberen.app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.ui.screens.SimpleFlowScreen

fun NavGraphBuilder.notificationsRoute(navController: NavHostController) {
    composable(route = "notifications") {
        SimpleFlowScreen("Notifications", "Price alerts, security events, and exchange announcements.", navController)
    }
}
