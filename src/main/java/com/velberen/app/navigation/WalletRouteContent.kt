/*
 * Acts as the composable body of the wallet route, handing the whole current UI state and the
 * controller to the wallet screen; the scope and entry are not used.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.WalletScreen

class WalletRouteContent(
    private val navController: NavHostController,
    private val state: State<VelbeRenUiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
            override fun invoke(
                scope: AnimatedContentScope,
                entry: NavBackStackEntry,
            ) {
                WalletScreen(
                    state = state.value,
                    navController = navController,
                )
            }
        }
