/*
 * Acts as the composable body of the futures route, passing only the market list from the shared
 * UI state, plus the controller, to the futures screen.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.FuturesScreen

class FuturesRouteContent(
    private val navController: NavHostController,
    private val state: State<VelbeRenUiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
            override fun invoke(
                scope: AnimatedContentScope,
                entry: NavBackStackEntry,
            ) {
                // Reading state.value during composition subscribes this body to the State, so a
                // new markets list recomposes the screen.
                FuturesScreen(
                    markets = state.value.markets,
                    navController = navController,
                )
            }
        }
