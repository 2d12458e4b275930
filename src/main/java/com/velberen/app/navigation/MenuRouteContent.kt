/*
 * Renders the menu destination: invoke reads the shared UI state holder and passes its profile, a
 * logout callback and the navigation controller to MenuScreen.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.presentation.MainViewModel
import com.velberen.app.ui.screens.MenuScreen

internal class MenuRouteContent(
    private val viewModel: MainViewModel,
    private val navController: NavHostController,
    private val stateDelegate: State<VelbeRenUiState>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val state by stateDelegate
        // The bound reference to logout is remembered per view model, so MenuScreen receives the
        // same callback across recompositions instead of a fresh reference each time.
        val onLogout = remember(viewModel) { viewModel::logout }
        MenuScreen(
            profile = state.profile,
            onLogout = onLogout,
            navController = navController
        )
    }
}
