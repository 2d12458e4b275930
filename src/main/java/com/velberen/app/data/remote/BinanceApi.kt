package com.velberen.app.data.remote

import com.google.gson.JsonArray
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The exchange's public REST market data; numbers come as strings, as the exchange sends them.
 */
interface BinanceApi {
    /** symbols is a JSON array of symbols, such as ["BTCUSDT","ETHUSDT"]. */
    @GET("api/v3/ticker/24hr")
    suspend fun tickers(@Query("symbols") symbols: String): List<TickerDto>

    /** Each row is [openTime, open, high, low, close, volume, ...]. */
    @GET("api/v3/klines")
    suspend fun klines(
        @Query("symbol") symbol: String,
        @Query("interval") interval: String,
        @Query("limit") limit: Int,
    ): List<JsonArray>

    @GET("api/v3/depth")
    suspend fun depth(@Query("symbol") symbol: String, @Query("limit") limit: Int): DepthDto

    @GET("api/v3/trades")
    suspend fun recentTrades(@Query("symbol") symbol: String, @Query("limit") limit: Int): List<TradeDto>
}

data class TickerDto(
    val symbol: String,
    val lastPrice: String,
    val priceChangePercent: String,
    val volume: String,
    val highPrice: String,
    val lowPrice: String,
)

/** Each level is [price, quantity]. */
data class DepthDto(val bids: List<List<String>>, val asks: List<List<String>>)

data class TradeDto(
    val id: Long,
    val price: String,
    val qty: String,
    val time: Long,
    val isBuyerMaker: Boolean,
)
