/*
 * Registers the "convert" navigation destination, which shows ConvertScreen fed from the markets
 * list of the shared UI state.
 */
package com.velberen.app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.ConvertScreen

fun NavGraphBuilder.convertRoute(
    navController: NavHostController,
    state: State<VelbeRenUiState>,
) {
    composable(route = "convert") {
        // Reading state.value inside the destination means each new state recomposes this screen
        // with the latest markets.
        ConvertScreen(state.value.markets, navController)
    }
}
