package com.velberen.app.domain.model

/**
 * One market row; previousPrice is the price before the latest update, null until there was one.
 */
data class MarketTicker(
    val symbol: String,
    val base: String,
    val price: Double,
    val previousPrice: Double? = null,
    val changePercent: Double = 0.0,
    val volume: Double = 0.0,
    val high: Double = 0.0,
    val low: Double = 0.0,
    val updatedAt: Long = 0L,
    val sparkline: List<Float> = emptyList(),
)
