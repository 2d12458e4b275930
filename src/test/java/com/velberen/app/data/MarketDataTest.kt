/*
 * Runs MarketRepository and TradeRepository, built from AppModule's client and BinanceApi, against
 * the local stubs that the companion starts once before any test. Tests wait on live stream frames
 * with waitUntil, and some count web-socket connects through an interceptor added by counting().
 * Two tests set velberen.stubs to port 1 on loopback before building a client, so that client's
 * calls fail. They then call StubServer.start(), which sets the property back to the stub address
 * for the tests that follow.
 */
package com.velberen.app.data

import com.google.gson.JsonArray
import com.velberen.app.data.market.MarketRepository
import com.velberen.app.data.remote.BinanceApi
import com.velberen.app.data.trade.TradeRepository
import com.velberen.app.di.AppModule
import com.velberen.stubs.StubServer
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

class MarketDataTest {
    private val client = AppModule.okHttpClient()
    private val api = AppModule.binanceApi(client)

    private val streamsOpened = AtomicInteger()

    private fun counting(base: OkHttpClient) = base.newBuilder()
        .addInterceptor { chain ->
            if (chain.request().url.encodedPath.startsWith("/ws/")) streamsOpened.incrementAndGet()
            chain.proceed(chain.request())
        }
        .build()

    private fun waitUntil(condition: () -> Boolean) {
        // 10_000_000_000 ns is ten seconds; past that, check throws IllegalStateException while
        // the condition still fails, and between tries the thread sleeps 50 ms.
        val end = System.nanoTime() + 10_000_000_000
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    @Test
    fun refreshTakesTheServedTickersAndTheStreamMovesThem() = runBlocking {
        val repository = MarketRepository(api, client)
        val fallback = repository.markets.value
        repository.refresh()
        val refreshed = repository.markets.value
        assertEquals(fallback.map { it.symbol }, refreshed.map { it.symbol })
        refreshed.forEach { ticker ->
            assertEquals(StubServer.market.price(ticker.symbol), ticker.price, ticker.price * 0.01)
            assertEquals(fallback.first { it.symbol == ticker.symbol }.price, ticker.previousPrice!!, 0.0)
            assertEquals(16, ticker.sparkline.size)
        }

        repository.connectTickerStream()
        // The stub sends the all-market ticker array once a second, so this waits for the first
        // streamed change.
        waitUntil { repository.markets.value.first().price != refreshed.first().price }
        repository.disconnect()
        val streamed = repository.markets.value
        assertEquals(refreshed.map { it.symbol }, streamed.map { it.symbol })
        assertEquals(refreshed.first().price, streamed.first().previousPrice!!, 0.0)
    }

    @Test
    fun aLateCloseOfTheOldStreamLeavesTheNewOne() {
        val repository = MarketRepository(api, counting(client))
        repository.connectTickerStream()
        repository.disconnect()
        repository.connectTickerStream()
        Thread.sleep(1_000)
        repository.connectTickerStream()
        Thread.sleep(500)
        repository.disconnect()
        // Only the first two calls may connect: the third, made while the second stream is open,
        // and the first stream's late close must open nothing more.
        assertEquals(2, streamsOpened.get())
    }

    @Test
    fun aFailedRefreshKeepsTheList() = runBlocking {
        // Nothing listens on port 1, so the client built next cannot connect; the
        // StubServer.start() call after it restores the stub address for later tests.
        System.setProperty("velberen.stubs", "http://127.0.0.1:1")
        val offline = AppModule.okHttpClient()
        StubServer.start()
        val repository = MarketRepository(AppModule.binanceApi(offline), offline)
        val before = repository.markets.value
        repository.refresh()
        assertEquals(before, repository.markets.value)
    }

    @Test
    fun tradeSnapshotAndStreams() = runBlocking {
        val repository = TradeRepository(api, client)
        repository.refreshAll("ETHUSDT", "1m")
        val state = repository.state.value
        assertEquals("ETHUSDT", state.symbol)
        assertEquals(null, state.error)
        assertTrue(!state.loading && state.candles.size in 2..100 && state.trades.size == 30)
        assertEquals(20, state.bids.size)
        // The stub prices bid levels below and ask levels above its current price by 0.02% per
        // level, so the best bid is always under the best ask.
        assertTrue(state.bids.first().price < state.asks.first().price)
        // Running totals of price times amount.
        assertEquals(state.bids[0].total + state.bids[1].price * state.bids[1].amount, state.bids[1].total, 1e-6)

        repository.start("ETHUSDT", "1m")
        // Stub trade ids only grow, so a streamed trade shows as an id above every snapshot id at
        // the head of the list.
        val lastTrade = state.trades.maxOf { it.id }
        waitUntil { repository.state.value.trades.first().id > lastTrade }
        repository.closeAll()
    }

    @Test
    fun anOlderSnapshotNeverLandsOverANewerInterval() {
        // Every other call goes straight to api; only 1m klines wait a second, so the 1m snapshot
        // begun first finishes after the 5m one.
        val slowOneMinute = object : BinanceApi by api {
            override suspend fun klines(symbol: String, interval: String, limit: Int): List<JsonArray> {
                if (interval == "1m") delay(1_000)
                return api.klines(symbol, interval, limit)
            }
        }
        val repository = TradeRepository(slowOneMinute, client)
        repository.start("BTCUSDT", "1m")
        repository.setInterval("5m")
        Thread.sleep(2_000)
        repository.closeAll()
        assertEquals("5m", repository.state.value.interval)
        assertEquals(false, repository.state.value.loading)
    }

    @Test
    fun offlineStreamsRestartOnceForTheirSet() {
        System.setProperty("velberen.stubs", "http://127.0.0.1:1")
        val offline = counting(AppModule.okHttpClient())
        StubServer.start()
        // REST goes through api and still reaches the stubs; only the streams use the unreachable
        // client.
        val repository = TradeRepository(api, offline)
        repository.start("BTCUSDT", "1m")
        waitUntil { streamsOpened.get() >= 6 }
        Thread.sleep(500)
        // Cancelling the scope cancels its coroutines before closeAll, and the extra half second
        // above lets any further reconnect show in the count.
        repository.scope.cancel()
        repository.closeAll()
        assertEquals(6, streamsOpened.get())
    }

    @Test
    fun aFailedSnapshotKeepsTheDataAndShowsTheError() = runBlocking {
        val repository = TradeRepository(api, client)
        repository.refreshAll("BTCUSDT", "15m")
        val shown = repository.state.value
        // NOPEUSDT is not a stub symbol, so each REST call for it gets a 400 with code -1121.
        repository.refreshAll("NOPEUSDT", "15m")
        val failed = repository.state.value
        assertNotEquals(null, failed.error)
        assertEquals(false, failed.loading)
        assertEquals(shown.candles, failed.candles)
        assertEquals(shown.symbol, failed.symbol)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubs() {
            StubServer.start()
        }
    }
}
