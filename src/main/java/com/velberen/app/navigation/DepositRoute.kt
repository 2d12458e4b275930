/*
 * Registers the "deposit" destination, giving DepositScreen the whole current UI state and the
 * controller it uses to navigate.
 */
package com.velberen.app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.DepositScreen

fun NavGraphBuilder.depositRoute(
    navController: NavHostController,
    state: State<VelbeRenUiState>,
) {
    composable(route = "deposit") {
        // The state read happens here, so every state change recomposes the deposit screen.
        DepositScreen(state.value, navController)
    }
}
