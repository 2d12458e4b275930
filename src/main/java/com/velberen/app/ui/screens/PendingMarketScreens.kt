package com.velberen.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.velberen.app.data.trade.TradeUiState
import com.velberen.app.domain.model.MarketTicker
import com.velberen.app.presentation.VelbeRenUiState

// PLACEHOLDER: replaced by the market screens.
@Composable
fun HomeScreen(state: VelbeRenUiState, navController: NavController, onAction: () -> Unit) {}
@Composable
fun MarketsScreen(markets: List<MarketTicker>, navController: NavController) {}
@Composable
fun TradeScreen(markets: List<MarketTicker>, trade: TradeUiState, navController: NavController, onInterval: (String) -> Unit, onSymbol: (String) -> Unit) {}
@Composable
fun FuturesScreen(markets: List<MarketTicker>, navController: NavController) {}
@Composable
fun P2pModuleScreen(navController: NavController) {}
