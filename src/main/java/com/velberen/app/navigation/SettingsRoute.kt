/*
 * Registers the "settings" destination as a SimpleFlowScreen with fixed title and description,
 * needing only the navigation controller.
 */
package com.velberen.app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.ui.screens.SimpleFlowScreen

fun NavGraphBuilder.settingsRoute(navController: NavHostController) {
    composable(route = "settings") {
        SimpleFlowScreen("Settings", "Security, preferences, appearance, and language controls.", navController)
    }
}
