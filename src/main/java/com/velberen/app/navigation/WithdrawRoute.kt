/*
 * Registers the "withdraw" destination, which renders WithdrawScreen from the full shared UI state
 * plus the navigation controller.
 */
package com.velberen.app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.WithdrawScreen

fun NavGraphBuilder.withdrawRoute(
    navController: NavHostController,
    state: State<VelbeRenUiState>,
) {
    composable(route = "withdraw") {
        // Because state.value is read here, each state update recomposes the withdraw screen with
        // fresh data.
        WithdrawScreen(state.value, navController)
    }
}
