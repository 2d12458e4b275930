/*
 * Immutable trade state whose defaults start on BTCUSDT at interval 15m, loading true, with empty
 * lists and no error.
 */
package com.velberen.app.data.trade

data class TradeUiState(
    val symbol: String = "BTCUSDT",
    val interval: String = "15m",
    val candles: List<Candle> = emptyList(),
    val bids: List<BookLevel> = emptyList(),
    val asks: List<BookLevel> = emptyList(),
    val trades: List<RecentTrade> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null
)
