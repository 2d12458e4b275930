package com.velberen.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velberen.app.presentation.MainViewModel
import com.velberen.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MarketScreensTest : AppTest(signedInAs = "sara@example.com") {
    private val amounts = mapOf(
        "BTC" to 0.0325,
        "ETH" to 1.25,
        "BNB" to 8.4,
        "SOL" to 42.0,
        "XRP" to 2500.0,
        "DOGE" to 12000.0,
        "ADA" to 1750.0,
    )

    private fun back() {
        nodes(hasContentDescription("Back")).onFirst().performClick()
        app.waitForIdle()
    }

    private fun count(text: String) = nodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().size

    private fun ads() = nodes(hasText("completion ·", substring = true)).fetchSemanticsNodes().size

    private fun prices() = nodes(hasText(" ETB", substring = true)).fetchSemanticsNodes()
        .flatMap { it.config[SemanticsProperties.Text] }.map { it.text }.filter { it.first().isDigit() }

    private fun rowTexts(base: String) =
        nodes(hasText(base) and hasClickAction())
            .onFirst()
            .fetchSemanticsNode()
            .config[SemanticsProperties.Text]
            .joinToString()

    @Test
    fun homeValuesTheBalancesAtTheServedPricesAndItsQuickActionsOpenTheirScreens() {
        waitFor("Total balance")
        val expected = 12450.0 +
            amounts.entries.sumOf { (base, amount) -> amount * StubServer.market.price(base + "USDT") }
        val totals = nodes(hasText("$", substring = true))
            .fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .mapNotNull { it.text.removePrefix("$").replace(",", "").toDoubleOrNull() }
        assertTrue("$totals vs $expected", totals.any { Math.abs(it - expected) < expected * 0.01 })
        val screens = listOf(
            "Deposit" to "Deposit address",
            "Withdraw" to "Recipient Address",
            "Transfer" to "Confirm Transfer",
            "Convert" to "1 USDT ≈",
            "P2P" to "Online only",
            "History" to "Completed",
        )
        for ((action, shown) in screens) {
            click(action)
            waitFor(shown)
            back()
            waitFor("Total balance")
        }
    }

    @Test
    fun marketsMoveWithTheServerAndTheSearchNarrowsThem() {
        click("Markets")
        waitFor("Search")
        val first = rowTexts("BTC")
        app.waitUntil(15_000) { rowTexts("BTC") != first }
        type("Search", "eth")
        app.waitForIdle()
        assertTrue(count("ETH") == 1 && count("BTC") == 0)
        type("Search", "zzz")
        waitFor("No markets match")
    }

    @Test
    fun tradeShowsTheChosenSymbolAndRedrawsOnANewIntervalOrSymbol() {
        val viewModel = ViewModelProvider(app.activity)[MainViewModel::class.java]
        fun trade() = app.waitForIdle().let { viewModel.uiState.value.trade }
        click("BTC/USDT")
        waitFor("Order Book")
        app.waitUntil(15_000) { trade().let { it.symbol == "BTCUSDT" && it.candles.isNotEmpty() && !it.loading } }
        assertTrue(shows("Recent Trades"))
        click("1h")
        app.waitUntil(15_000) {
            trade().let {
                it.interval == "1h" &&
                    !it.loading &&
                    it.candles.size > 1 &&
                    it.candles.zipWithNext().all { (earlier, later) -> later.openTime - earlier.openTime == 3_600_000L }
            }
        }
        click("ETH")
        waitFor("ETH/USDT")
        app.waitUntil(15_000) { trade().let { it.symbol == "ETHUSDT" && !it.loading && it.asks.isNotEmpty() } }
        assertEquals(StubServer.market.price("ETHUSDT"), viewModel.uiState.value.trade.asks.first().price, 100.0)
    }

    @Test
    fun futuresListsTheContractsAndOneOpensItsTradeScreen() {
        click("Futures")
        waitFor("USDⓈ-M Perpetual")
        assertTrue(amounts.keys.all { shows("${it}USDT Perp") })
        click("SOLUSDT Perp")
        waitFor("SOL/USDT")
    }

    @Test
    fun p2pNarrowsItsAdsWhenTheFilterChanges() {
        click("P2P")
        waitFor("Online only")
        assertEquals(3, ads())
        click("Online only")
        assertEquals(2, ads())
        type("Amount (ETB)", "45000")
        app.waitForIdle()
        assertEquals(listOf("128.40 ETB"), prices())
        click("Sell")
        app.waitForIdle()
        assertEquals(listOf("126.80 ETB"), prices())
    }
}
