/*
 * Keeps a live list of market tickers for seven fixed symbols in a state flow. The list starts
 * from built-in fallback values, so observers see rows before any network reply. refresh rebuilds
 * the list from one REST call, while the web socket stream patches existing rows in place. Both
 * writers go through MutableStateFlow.update and recompute each changed row's sparkline. The
 * socket field is guarded by the instance lock, and a failed stream reconnects after a delay
 * unless it was replaced or disconnected.
 */
package com.velberen.app.data.market

import com.velberen.app.data.remote.BinanceApi
import com.velberen.app.domain.model.MarketTicker
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

@Singleton
class MarketRepository @Inject constructor(
    private val api: BinanceApi,
    private val okHttpClient: OkHttpClient
) {
    /**
     * These symbols make up the REST query, and they are also the filter that decides which stream
     * items are kept.
     */
    private val symbols = listOf(
        "BTCUSDT",
        "ETHUSDT",
        "BNBUSDT",
        "SOLUSDT",
        "XRPUSDT",
        "DOGEUSDT",
        "ADAUSDT"
    )

    /**
     * This is the initial list content, and its sparklines are computed once when the repository
     * is constructed.
     */
    private val fallback = listOf(
        MarketTicker("BTCUSDT", "BTC", price = 63048.42, changePercent = 0.42, volume = 781250.0, high = 64120.0, low = 62200.0),
        MarketTicker("ETHUSDT", "ETH", price = 1762.18, changePercent = -0.16, volume = 412880.0, high = 1810.0, low = 1742.0),
        MarketTicker("BNBUSDT", "BNB", price = 576.91, changePercent = 0.77, volume = 96431.0, high = 582.0, low = 568.0),
        MarketTicker("SOLUSDT", "SOL", price = 80.64, changePercent = 1.55, volume = 1447300.0, high = 82.40, low = 78.00),
        MarketTicker("XRPUSDT", "XRP", price = 2.18, changePercent = 2.41, volume = 2204000.0, high = 2.25, low = 2.09),
        MarketTicker("DOGEUSDT", "DOGE", price = 0.078, changePercent = -1.23, volume = 9011000.0, high = 0.081, low = 0.076),
        MarketTicker("ADAUSDT", "ADA", price = 0.59, changePercent = 0.81, volume = 740210.0, high = 0.61, low = 0.57)
    ).map { it.withSparkline() }

    private val _markets = MutableStateFlow(fallback)
    val markets: StateFlow<List<MarketTicker>> = _markets
    /**
     * Null means no stream is open, and connectTickerStream returns early otherwise, so a
     * repository holds at most one socket.
     */
    private var socket: WebSocket? = null

    suspend fun refresh() {
        // Any exception from the call is swallowed and the list keeps its previous values.
        runCatching {
            // For example, the symbols "BTCUSDT" and "ETHUSDT" would give ["BTCUSDT","ETHUSDT"], a
            // JSON array string.
            val array = symbols.joinToString(prefix = "[\"", separator = "\",\"", postfix = "\"]")
            api.tickers(array)
        }.onSuccess { tickers ->
            _markets.update { list ->
                val current = list.associateBy { it.symbol }
                // The new list takes its rows and their order from the response, not from symbols.
                // A symbol missing from the reply drops out of the list. A field that fails to
                // parse falls back to the old row's value, or to 0.0 for a new row.
                tickers.map { dto ->
                    val old = current[dto.symbol]
                    MarketTicker(
                        symbol = dto.symbol,
                        base = dto.symbol.removeSuffix("USDT"),
                        price = dto.lastPrice.toDoubleOrNull() ?: old?.price ?: 0.0,
                        previousPrice = old?.price,
                        changePercent = dto.priceChangePercent.toDoubleOrNull() ?: old?.changePercent ?: 0.0,
                        volume = dto.volume.toDoubleOrNull() ?: old?.volume ?: 0.0,
                        high = dto.highPrice.toDoubleOrNull() ?: old?.high ?: 0.0,
                        low = dto.lowPrice.toDoubleOrNull() ?: old?.low ?: 0.0,
                        updatedAt = System.currentTimeMillis()
                    ).withSparkline()
                }
            }
        }
    }

    @Synchronized
    fun connectTickerStream() {
        if (socket != null) return
        val request = Request.Builder()
            .url("wss://stream.binance.com:9443/ws/!ticker@arr")
            .build()
        socket = okHttpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Text that is not a JSON array is ignored.
                val array = runCatching { JSONArray(text) }.getOrNull() ?: return
                val updates = mutableMapOf<String, JSONObject>()
                for (index in 0 until array.length()) {
                    val item = array.optJSONObject(index) ?: continue
                    val symbol = item.optString("s")
                    // If one message carries the same symbol twice, the later item wins.
                    if (symbol in symbols) updates[symbol] = item
                }
                if (updates.isEmpty()) return
                // update retries its lambda if another writer changed the list, so neither REST nor
                // the stream works from a stale copy. Only symbols already in the list are
                // updated; the stream never adds rows.
                _markets.update { current ->
                    current.map { ticker ->
                        val item = updates[ticker.symbol] ?: return@map ticker
                        // previousPrice is always the old price, so when "c" is missing it equals
                        // the new price.
                        val newPrice = item.optString("c").toDoubleOrNull() ?: ticker.price
                        ticker.copy(
                            price = newPrice,
                            previousPrice = ticker.price,
                            changePercent = item.optString("P").toDoubleOrNull() ?: ticker.changePercent,
                            volume = item.optString("v").toDoubleOrNull() ?: ticker.volume,
                            high = item.optString("h").toDoubleOrNull() ?: ticker.high,
                            low = item.optString("l").toDoubleOrNull() ?: ticker.low,
                            updatedAt = System.currentTimeMillis()
                        ).withSparkline()
                    }
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // The delay runs on the dispatcher's executor rather than on the listener callback
                // thread.
                okHttpClient.dispatcher.executorService.execute {
                    runCatching {
                        // Waits 3 seconds on an OkHttp executor thread, not the listener's thread,
                        // then reconnects only if this socket is still the current one, so a
                        // disconnect or a newer stream during the wait keeps it closed.
                        Thread.sleep(3000)
                        synchronized(this@MarketRepository) {
                            // clear nulls the field first, which is needed because
                            // connectTickerStream returns early while socket is non-null. The
                            // nested lock is reentrant because @Synchronized locks the same
                            // instance.
                            if (clear(webSocket)) connectTickerStream()
                        }
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // Clearing here lets a later connectTickerStream open a new stream.
                clear(webSocket)
            }
        })
    }

    // A late callback of an older socket leaves a newer one in place.
    @Synchronized
    private fun clear(webSocket: WebSocket): Boolean = (socket === webSocket).also { if (it) socket = null }

    @Synchronized
    fun disconnect() {
        // After close, socket becomes null, so a later callback from this socket fails the
        // identity check in clear and does not reconnect.
        socket?.close(1000, "closed")
        socket = null
    }
}

// Builds a synthetic 16-point sparkline from the current price, trending with the sign of the change.
private fun MarketTicker.withSparkline(): MarketTicker {
    // A zero change counts as upward.
    val direction = if (changePercent >= 0) 1 else -1
    // hashCode % 9 lies in -8..8, so the seed lies in 3..11.
    val seed = (abs(symbol.hashCode() % 9) + 3)
    // For example, with seed 4 the noise cycles through -0.02, -0.01, 0 and 0.01. The drift adds
    // index/900 per point, so at index 15 in an upward trend it is about +1.7% before noise.
    return copy(sparkline = List(16) { index ->
        val noise = ((index % seed) - seed / 2f) / 100f
        (price * (1 + noise + direction * index / 900f)).toFloat()
    })
}
