package com.velberen.app.domain.model

/**
 * Holdings of one asset; usdValue is totalAmount at the asset's current price.
 */
data class WalletBalance(
    val asset: String,
    val displayName: String,
    val totalAmount: Double,
    val availableAmount: Double,
    val lockedAmount: Double,
    val usdValue: Double,
    val changePercent: Double,
)
