/*
 * Acts as the composable body of the asset detail route: it takes the asset symbol from the
 * entry's arguments and passes it, with the current UI state and the controller, to the detail
 * screen.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.AssetDetailScreen

class AssetDetailRouteContent(
    private val navController: NavHostController,
    private val state: State<VelbeRenUiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
            override fun invoke(
                scope: AnimatedContentScope,
                entry: NavBackStackEntry,
            ) {
                // USDT is used when arguments are null or have no asset key.
                val symbol = entry.arguments?.getString("asset") ?: "USDT"
                AssetDetailScreen(symbol, state.value, navController)
            }
        }
