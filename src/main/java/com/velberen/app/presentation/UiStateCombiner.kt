/*
 * Builds the screen state from the session, ticker and trade inputs, and adds a profile and a demo
 * wallet. Each ticker becomes one balance valued at its live price, and a fixed USDT balance is
 * appended last.
 */
package com.velberen.app.presentation

import com.velberen.app.data.trade.TradeUiState
import com.velberen.app.domain.model.MarketTicker
import com.velberen.app.domain.model.UserProfile
import com.velberen.app.domain.model.WalletBalance

internal fun combineUiState(
    isSignedIn: Boolean,
    authEmail: String,
    tickers: List<MarketTicker>,
    tradeState: TradeUiState,
): VelbeRenUiState {
    // A blank session email falls back to a placeholder address, so the profile always has an
    // email.
    val email = authEmail.ifBlank { "trader@sample.example" }
    val userProfile = UserProfile(email = email)
    var index = 0

    // Portfolio amounts are fixed demo values; price and change come from the ticker.
    val tickerWallet = tickers.map { ticker ->
        index += 1
        // Unlisted bases hold 250 times their one-based position in the ticker list, so an
        // unlisted third ticker holds 750.
        val amount = when (ticker.base) {
            "BTC" -> 0.0325
            "ETH" -> 1.25
            "BNB" -> 8.4
            "XRP" -> 2500.0
            "SOL" -> 42.0
            "DOGE" -> 12000.0
            else -> 250.0 * index
        }
        // Available and locked amounts split the total 82/18. A BTC price of 60,000 gives usdValue
        // 0.0325 × 60,000 = 1,950.
        WalletBalance(
            asset = ticker.base,
            displayName = coinName(ticker.base),
            totalAmount = amount,
            availableAmount = amount * 0.82,
            lockedAmount = amount * 0.18,
            usdValue = amount * ticker.price,
            changePercent = ticker.changePercent,
        )
    }

    val stablecoinWallet = WalletBalance(
        asset = "USDT",
        displayName = "Tether",
        totalAmount = 12450.0,
        availableAmount = 11920.0,
        lockedAmount = 530.0,
        usdValue = 12450.0,
        changePercent = 0.0,
    )

    return VelbeRenUiState(
        signedIn = isSignedIn,
        markets = tickers,
        trade = tradeState,
        profile = userProfile,
        balances = tickerWallet + stablecoinWallet,
    )
}
