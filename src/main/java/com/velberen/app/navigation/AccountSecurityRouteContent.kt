/*
 * Renders the account security destination: invoke reads the shared UI state holder and passes its
 * profile, together with the navigation controller, to AccountSecurityScreen.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.AccountSecurityScreen

internal class AccountSecurityRouteContent(
    private val navController: NavHostController,
    private val stateDelegate: State<VelbeRenUiState>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Delegating through getValue reads State.value during composition, so this route
        // recomposes whenever the holder publishes a new state.
        val state by stateDelegate
        AccountSecurityScreen(
            profile = state.profile,
            navController = navController
        )
    }
}
