/*
 * Bundles the app's screen state into one immutable value: sign-in flag, tickers, selected pair,
 * profile, balances and trade state, each with a default.
 */
package com.velberen.app.presentation

import com.velberen.app.data.trade.TradeUiState
import com.velberen.app.domain.model.MarketTicker
import com.velberen.app.domain.model.UserProfile
import com.velberen.app.domain.model.WalletBalance

/**
 * As a data class, updates use copy(), which replaces named fields and keeps the rest.
 */
data class VelbeRenUiState(
    val signedIn: Boolean = false,
    val markets: List<MarketTicker> = emptyList(),
    val selectedPair: String = "BTCUSDT",
    val profile: UserProfile = UserProfile(),
    val balances: List<WalletBalance> = emptyList(),
    val trade: TradeUiState = TradeUiState(),
)
