/*
 * Stand-in for the exchange's public market data, which can't be reached here. Every answer is
 * computed from its own moving state: each symbol's price walks at random, each step makes trades
 * near that price, and the 24h figures, the candles of any interval and the order book around the
 * price are built from those trades. REST: ticker/24hr, klines, depth, trades. Streams: !ticker@arr,
 * <symbol>@kline_<interval>, <symbol>@depth20@1000ms, <symbol>@trade.
 */
package com.velberen.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.util.Locale
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

class MarketData {
    private class Trade(val id: Long, val price: Double, val qty: Double, val time: Long, val buyerMaker: Boolean)
    private class Market(val symbol: String, var price: Double) {
        val trades = ArrayDeque<Trade>()
    }

    private val markets = listOf(
        "BTCUSDT" to 63000.0, "ETHUSDT" to 1760.0, "BNBUSDT" to 577.0, "SOLUSDT" to 80.6,
        "XRPUSDT" to 2.18, "DOGEUSDT" to 0.078, "ADAUSDT" to 0.59,
    ).associate { (symbol, price) -> symbol to Market(symbol, price) }
    private val intervals = mapOf(
        "1m" to 1L, "3m" to 3L, "5m" to 5L, "15m" to 15L, "30m" to 30L, "1h" to 60L, "2h" to 120L,
        "4h" to 240L, "6h" to 360L, "8h" to 480L, "12h" to 720L, "1d" to 1440L, "3d" to 4320L, "1w" to 10080L,
    ).mapValues { it.value * MINUTE }
    private val random = Random()
    private val streams = CopyOnWriteArrayList<Pair<String, WebSocket>>()
    private var nextId = 1L
    private var ticks = 0L

    /** A day of history, a step a minute, then a step every 250 ms. */
    fun start() {
        val now = now()
        synchronized(this) {
            for (time in now - DAY until now step MINUTE) markets.values.forEach { step(it, time, 0.001) }
        }
        Executors.newSingleThreadScheduledExecutor { Thread(it, "market-stub").apply { isDaemon = true } }
            .scheduleAtFixedRate(::tick, 250, 250, TimeUnit.MILLISECONDS)
    }

    /** The price that symbol has now, for checks against what the app shows. */
    fun price(symbol: String): Double = synchronized(this) { markets.getValue(symbol).price }

    @Synchronized
    fun rest(call: String, url: HttpUrl): MockResponse {
        val symbols = url.queryParameter("symbols")?.let { list ->
            runCatching { JsonParser.parseString(list).asJsonArray.map { it.asString } }
                .getOrNull()
                ?: return error(-1100, "Illegal characters found in parameter 'symbols'.")
        } ?: listOfNotNull(url.queryParameter("symbol"))
        val picked = symbols.map { markets[it] ?: return error(-1121, "Invalid symbol.") }
        // A missing limit means 100 rows for every call here, while Binance gives 500 for klines
        // and trades and 100 only for depth.
        val limit = url.queryParameter("limit")?.toIntOrNull() ?: 100
        if (call == "ticker/24hr") {
            return MockResponse().setBody(
                JsonArray().apply {
                    picked.ifEmpty { markets.values.toList() }.forEach { add(ticker(it)) }
                }.toString(),
            )
        }
        val market = picked.singleOrNull() ?: return error(-1102, "Mandatory parameter 'symbol' was not sent.")
        val body: JsonElement = when (call) {
            "klines" -> {
                val interval = intervals[url.queryParameter("interval")] ?: return error(-1120, "Invalid interval.")
                // Candles are built only from the one day of kept trades, seven fields a row;
                // Binance returns full history with twelve fields a row.
                JsonArray().apply { candles(market, interval).takeLast(limit).forEach { add(it) } }
            }
            "depth" -> book(market, limit)
            "trades" -> JsonArray().apply { market.trades.takeLast(limit).forEach { add(trade(it)) } }
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setBody(body.toString())
    }

    /** A web socket that is sent the named stream's frames until it closes. */
    fun stream(name: String): MockResponse {
        if (name != "!ticker@arr" && name.substringBefore('@').uppercase() !in markets) {
            return error(-1121, "Invalid symbol.")
        }
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                streams += name to webSocket
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                streams.removeIf { it.second === webSocket }
                webSocket.close(1000, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                streams.removeIf { it.second === webSocket }
            }
        })
    }

    @Synchronized
    private fun tick() {
        val now = now()
        val fresh = markets.mapValues { step(it.value, now, 0.0004) }
        val second = ++ticks % 4 == 0L
        for ((name, socket) in streams) {
            val market = markets[name.substringBefore('@').uppercase()]
            val kind = name.substringAfter('@')
            val frames = when {
                market == null -> if (second) {
                    // All tickers go out every second; Binance's all-market array carries only
                    // those that changed.
                    listOf(JsonArray().apply { markets.values.forEach { add(ticker(it, stream = true)) } })
                } else {
                    emptyList()
                }
                kind == "trade" -> fresh.getValue(market.symbol).map { trade(it, market.symbol) }
                !second -> emptyList()
                kind.startsWith("kline_") -> intervals[kind.removePrefix("kline_")]?.let { interval ->
                    val row = candles(market, interval).last().asJsonArray
                    // Only t and o, h, l, c, v are sent; Binance's kline also carries the close
                    // time, interval, trade count and the x flag that marks a closed candle.
                    val kline = JsonObject().apply {
                        addProperty("t", row[0].asLong)
                        listOf("o", "h", "l", "c", "v").forEachIndexed { index, key -> add(key, row[index + 1]) }
                    }
                    listOf(
                        JsonObject().apply {
                            addProperty("e", "kline")
                            addProperty("s", market.symbol)
                            add("k", kline)
                        },
                    )
                }.orEmpty()
                else -> listOf(book(market, 20))
            }
            frames.forEach { socket.send(it.toString()) }
        }
    }

    private fun step(market: Market, time: Long, sigma: Double): List<Trade> {
        market.price *= 1 + random.nextGaussian() * sigma
        val made = List(1 + random.nextInt(3)) {
            val price = market.price * (1 + random.nextGaussian() * sigma / 4)
            Trade(nextId++, price, (20 + random.nextDouble() * 4000) / price, time, random.nextBoolean())
        }
        market.trades.addAll(made)
        while (market.trades.first().time < time - DAY) market.trades.removeFirst()
        return made
    }

    private fun ticker(market: Market, stream: Boolean = false): JsonObject {
        val open = market.trades.first().price
        // Seven fields only; Binance's 24hr ticker also has quote volume, trade count, weighted
        // average price and more.
        val names = if (stream) listOf("s", "c", "o", "h", "l", "v", "P") else
            listOf("symbol", "lastPrice", "openPrice", "highPrice", "lowPrice", "volume", "priceChangePercent")
        val values = listOf(
            market.price, open, market.trades.maxOf { it.price }, market.trades.minOf { it.price },
            market.trades.sumOf { it.qty }, (market.price - open) / open * 100,
        )
        return JsonObject().apply {
            addProperty(names[0], market.symbol)
            values.forEachIndexed { index, value -> addProperty(names[index + 1], decimal(value)) }
        }
    }

    /** Rows of [openTime, open, high, low, close, volume, closeTime], oldest first. */
    private fun candles(market: Market, interval: Long): List<JsonArray> =
        market.trades.groupBy { it.time - it.time % interval }.map { (openTime, trades) ->
            JsonArray().apply {
                add(openTime)
                listOf(
                    trades.first().price,
                    trades.maxOf { it.price },
                    trades.minOf { it.price },
                    trades.last().price,
                    trades.sumOf { it.qty },
                ).forEach { add(decimal(it)) }
                add(openTime + interval - 1)
            }
        }

    private fun book(market: Market, limit: Int) = JsonObject().apply {
        addProperty("lastUpdateId", nextId)
        for ((side, sign) in listOf("bids" to -1, "asks" to 1)) {
            add(side, JsonArray().apply {
                for (level in 1..limit) {
                    add(JsonArray().apply {
                        add(decimal(market.price * (1 + sign * level * 0.0002)))
                        add(decimal((50 + random.nextDouble() * 20_000) / market.price))
                    })
                }
            })
        }
    }

    private fun trade(trade: Trade, streamSymbol: String? = null) = JsonObject().apply {
        if (streamSymbol == null) {
            addProperty("id", trade.id)
            addProperty("price", decimal(trade.price))
            addProperty("qty", decimal(trade.qty))
            addProperty("time", trade.time); addProperty("isBuyerMaker", trade.buyerMaker)
        } else {
            addProperty("e", "trade"); addProperty("s", streamSymbol); addProperty("t", trade.id)
            addProperty("p", decimal(trade.price)); addProperty("q", decimal(trade.qty))
            addProperty("T", trade.time); addProperty("m", trade.buyerMaker)
        }
    }

    private fun error(code: Int, message: String) = MockResponse().setResponseCode(400)
        .setBody(JsonObject().apply { addProperty("code", code); addProperty("msg", message) }.toString())

    private fun decimal(value: Double) = String.format(Locale.ROOT, "%.8f", value)

    // java.time reads the real clock; Robolectric moves System.currentTimeMillis on its own clock.
    private fun now() = Instant.now().toEpochMilli()

    private companion object {
        const val MINUTE = 60_000L
        const val DAY = 24 * 60 * MINUTE
    }
}
