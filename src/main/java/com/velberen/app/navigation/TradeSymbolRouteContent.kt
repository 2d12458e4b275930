/*
 * Acts as the composable body of the trade route: it reads the symbol from the entry's arguments,
 * pushes it into the view model, then shows markets and trade data from the shared state.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.presentation.MainViewModel
import com.velberen.app.ui.screens.TradeScreen

class TradeSymbolRouteContent(
    private val viewModel: MainViewModel,
    private val navController: NavHostController,
    private val state: State<VelbeRenUiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
            override fun invoke(
                scope: AnimatedContentScope,
                entry: NavBackStackEntry,
            ) {
                // BTCUSDT is used when the route carries no symbol argument.
                val symbol = entry.arguments?.getString("symbol") ?: "BTCUSDT"
                // Sync the view model with the symbol from the route whenever it changes
                LaunchedEffect(symbol) {
                    // Keyed on symbol, this runs on entering composition and again only when the
                    // argument changes, not on every recomposition.
                    viewModel.setTradeSymbol(symbol)
                }
                // The setters are bound references, so the screen changes interval or symbol on
                // the view model directly.
                TradeScreen(state.value.markets, state.value.trade, navController, viewModel::setTradeInterval, viewModel::setTradeSymbol)
            }
        }
