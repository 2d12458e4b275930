/*
 * Checks, under Robolectric, that combineUiState builds the wallet from the tickers: balances
 * listed BTC, PEPE, USDT, each valued at its ticker's price, available plus locked equal to the
 * total, and the tickers passed through unchanged as markets.
 */
package com.velberen.app.data

import com.velberen.app.data.trade.TradeUiState
import com.velberen.app.domain.model.MarketTicker
import com.velberen.app.presentation.combineUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionAndStateTest {
    @Test
    fun combineUiStateValuesTheWallet() {
        val tickers = listOf(
            MarketTicker("BTCUSDT", "BTC", price = 60000.0, changePercent = 1.5),
            MarketTicker("PEPEUSDT", "PEPE", price = 2.0),
        )
        val state = combineUiState(true, " ", tickers, TradeUiState())
        assertEquals("trader@sample.example", state.profile.email)
        assertEquals(listOf("BTC", "PEPE", "USDT"), state.balances.map { it.asset })
        val btc = state.balances[0]
        // The held amounts are not among the inputs; only prices come from the tickers: 0.0325 ×
        // 60000 = 1950 and, below, 500 × 2.0 = 1000.
        assertEquals(0.0325 * 60000.0, btc.usdValue, 1e-9)
        assertEquals(btc.totalAmount, btc.availableAmount + btc.lockedAmount, 1e-12)
        assertEquals("Bitcoin", btc.displayName)
        assertEquals(500.0 * 2.0, state.balances[1].usdValue, 1e-9)
        assertEquals(tickers, state.markets)
        assertEquals(true, state.signedIn)
    }
}
