package com.velberen.app.data

import androidx.test.core.app.ApplicationProvider
import com.velberen.app.data.session.SessionStore
import com.velberen.app.data.trade.TradeUiState
import com.velberen.app.domain.model.MarketTicker
import com.velberen.app.presentation.combineUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionAndStateTest {
    @Test
    fun signInAndLogoutAreStored() = runBlocking {
        val store = SessionStore(ApplicationProvider.getApplicationContext())
        store.signIn("sara@example.com")
        assertEquals(true, store.isSignedIn.first())
        assertEquals("sara@example.com", store.email.first())
        store.logout()
        assertEquals(false, store.isSignedIn.first())
        assertEquals("", store.email.first())
    }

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
        assertEquals(0.0325 * 60000.0, btc.usdValue, 1e-9)
        assertEquals(btc.totalAmount, btc.availableAmount + btc.lockedAmount, 1e-12)
        assertEquals("Bitcoin", btc.displayName)
        assertEquals(500.0 * 2.0, state.balances[1].usdValue, 1e-9)
        assertEquals(tickers, state.markets)
        assertEquals(true, state.signedIn)
    }
}
