package com.velberen.app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.ui.screens.WalletHistoryScreen

fun NavGraphBuilder.walletHistoryRoute(navController: NavHostController) {
    composable(route = "wallet-history") {
        // This destination reads no VelbeRenUiState, so state updates do not recompose it here.
        WalletHistoryScreen(navController)
    }
}
