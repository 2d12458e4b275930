/*
 * Registers the "transfer" destination, which renders TransferScreen from the full shared UI state
 * plus the navigation controller.
 */
package com.velberen.app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.TransferScreen

fun NavGraphBuilder.transferRoute(
    navController: NavHostController,
    state: State<VelbeRenUiState>,
) {
    composable(route = "transfer") {
        // Reading state.value within the destination subscribes it, so state updates recompose the
        // transfer screen.
        TransferScreen(state.value, navController)
    }
}
