/*
 * Keeps one market view for a symbol and interval in a state flow, first filled by a REST snapshot
 * and then kept current by three live sockets for candles, order book and trades. start records
 * the target, cancels any older snapshot job, launches a new one on the IO scope and reopens the
 * streams. Each stream listener merges its messages into the shared state through update. Socket
 * references are written only inside synchronized methods, and dropFailed closes the set only for
 * a socket still held, so one failed set is torn down once.
 */
package com.velberen.app.data.trade

import com.velberen.app.data.remote.BinanceApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import java.util.Locale

@Singleton
class TradeRepository @Inject constructor(
    private val api: BinanceApi,
    private val okHttpClient: OkHttpClient
) {
    /**
     * The SupervisorJob keeps one failed child, such as a snapshot, from cancelling the scope and
     * the launches that follow.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Internal so TradeStreamRestart can read the current symbol and interval to restart with.
     */
    internal val _state = MutableStateFlow(TradeUiState())
    val state: StateFlow<TradeUiState> = _state

    /**
     * Each field holds the open socket for one stream, or null once closed; dropFailed compares
     * against these to see whether a socket is still current.
     */
    private var klineSocket: WebSocket? = null
    private var depthSocket: WebSocket? = null
    private var tradeSocket: WebSocket? = null
    private var refreshJob: Job? = null

    /**
     * The default interval is read from the current state at call time, so omitting it keeps the
     * active interval. Synchronized, as reconnects call it from the IO pool.
     */
    @Synchronized
    fun start(symbol: String = "BTCUSDT", interval: String = _state.value.interval) {
        // loading is set only when the target changes, so restarting the same symbol and interval
        // keeps the shown data without a loading flag.
        if (_state.value.symbol != symbol || _state.value.interval != interval) {
            _state.value = _state.value.copy(symbol = symbol, interval = interval, loading = true)
        }
        // The REST snapshot runs concurrently with the socket connect, so a stream update can land
        // before the snapshot and then be overwritten by it. A newer start cancels the older
        // snapshot, so it never lands over the newer symbol or interval.
        refreshJob?.cancel()
        refreshJob = scope.launch { refreshAll(symbol, interval) }
        connectStreams(symbol, interval)
    }

    /**
     * start reopens all three streams through connectStreams, so depth and trades reconnect here
     * too, not only the kline socket.
     */
    fun setInterval(interval: String) {
        closeKline()
        start(_state.value.symbol, interval)
    }

    suspend fun refreshAll(symbol: String = _state.value.symbol, interval: String = _state.value.interval) {
        runCatching {
            // A row that is too short or holds a non-numeric field throws inside the inner
            // runCatching and is dropped. For example, a row whose open price is "abc" is left out
            // instead of failing the whole snapshot.
            val candles = api.klines(symbol = symbol, interval = interval, limit = 100)
                .mapNotNull { row ->
                    runCatching {
                        Candle(
                            openTime = row[0].asLong,
                            open = row[1].asString.toDouble(),
                            high = row[2].asString.toDouble(),
                            low = row[3].asString.toDouble(),
                            close = row[4].asString.toDouble(),
                            volume = row[5].asString.toDouble()
                        )
                    }.getOrNull()
                }

            val depth = api.depth(symbol = symbol, limit = 20)
            // Unlike candles, a trade with an unparseable price or quantity is kept with 0.0.
            val trades = api.recentTrades(symbol = symbol, limit = 30).map { trade ->
                RecentTrade(
                    id = trade.id,
                    price = trade.price.toDoubleOrNull() ?: 0.0,
                    qty = trade.qty.toDoubleOrNull() ?: 0.0,
                    time = formatTime(trade.time),
                    isBuyerMaker = trade.isBuyerMaker
                )
            }
            // The state is built fresh rather than copied, so any field not listed here takes its
            // TradeUiState default.
            _state.value = TradeUiState(
                symbol = symbol,
                interval = interval,
                candles = candles,
                bids = toLevels(depth.bids),
                asks = toLevels(depth.asks),
                trades = trades,
                loading = false
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Cancellation was rethrown above, so a job cancelled by a newer start records no
            // error. Other failures keep the data already shown and only clear loading.
            _state.update { it.copy(loading = false, error = error.message ?: "Market data unavailable") }
        }
    }

    private fun connectStreams(symbol: String, interval: String) {
        // Old sockets are closed first, so streams for a previous symbol or interval stop writing
        // into the state.
        closeAll()
        // Locale.ROOT keeps the stream name free of locale-specific case rules.
        val lower = symbol.lowercase(Locale.ROOT)

        klineSocket = okHttpClient.newWebSocket(
            Request.Builder().url("wss://stream.binance.com:9443/ws/${lower}@kline_$interval").build(),
            listener("kline") { json ->
                val k = json.optJSONObject("k") ?: return@listener
                // Missing or unparseable fields become 0 or 0.0 rather than dropping the message.
                val candle = Candle(
                    openTime = k.optLong("t"),
                    open = k.optString("o").toDoubleOrNull() ?: 0.0,
                    high = k.optString("h").toDoubleOrNull() ?: 0.0,
                    low = k.optString("l").toDoubleOrNull() ?: 0.0,
                    close = k.optString("c").toDoubleOrNull() ?: 0.0,
                    volume = k.optString("v").toDoubleOrNull() ?: 0.0
                )
                // A candle with the same openTime is replaced and the new one appended, then the
                // list is trimmed to 100. With 100 candles, an update to the open candle keeps
                // 100, while a new openTime gives 101 and drops the oldest.
                _state.update { old ->
                    old.copy(
                        candles = (old.candles.filterNot { it.openTime == candle.openTime } + candle).takeLast(100),
                        error = null,
                        loading = false
                    )
                }
            }
        )

        // Each depth20 message carries a full top-20 book, so bids and asks are replaced
        // wholesale.
        depthSocket = okHttpClient.newWebSocket(
            Request.Builder().url("wss://stream.binance.com:9443/ws/${lower}@depth20@1000ms").build(),
            listener("depth") { json ->
                _state.update { old ->
                    old.copy(
                        bids = json.optJSONArray("bids").toLevels(),
                        asks = json.optJSONArray("asks").toLevels(),
                        error = null
                    )
                }
            }
        )

        tradeSocket = okHttpClient.newWebSocket(
            Request.Builder().url("wss://stream.binance.com:9443/ws/${lower}@trade").build(),
            listener("trade") { json ->
                val trade = RecentTrade(
                    id = json.optLong("t"),
                    price = json.optString("p").toDoubleOrNull() ?: 0.0,
                    qty = json.optString("q").toDoubleOrNull() ?: 0.0,
                    time = formatTime(json.optLong("T")),
                    isBuyerMaker = json.optBoolean("m")
                )
                // The newest trade goes first and the list is capped at 30, matching the snapshot
                // size.
                _state.update { old ->
                    old.copy(trades = (listOf(trade) + old.trades).take(30), error = null)
                }
            }
        )
    }

    private fun listener(name: String, onJson: (JSONObject) -> Unit): WebSocketListener =
        TradeStreamListener(onJson, this, name)

    /**
     * Closes all three streams when webSocket is one of them and returns true; false for a socket
     * already closed or replaced, so one failed set restarts once.
     */
    @Synchronized
    internal fun dropFailed(webSocket: WebSocket): Boolean {
        // Identity comparison means a socket already replaced by a later start never closes the
        // newer set.
        if (webSocket !== klineSocket && webSocket !== depthSocket && webSocket !== tradeSocket) return false
        closeAll()
        return true
    }

    @Synchronized
    fun closeAll() {
        closeKline()
        // Code 1000 is a normal WebSocket closure; the fields are nulled afterwards so later
        // dropFailed calls for these sockets return false.
        depthSocket?.close(1000, "closed")
        tradeSocket?.close(1000, "closed")
        depthSocket = null
        tradeSocket = null
    }

    @Synchronized
    private fun closeKline() {
        klineSocket?.close(1000, "closed")
        klineSocket = null
    }
}
