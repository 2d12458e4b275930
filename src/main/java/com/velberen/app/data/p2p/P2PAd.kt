/*
 * Immutable value for one P2P ad: the merchant, the side, the asset and fiat pair, the price, the
 * amount limits and the payment methods.
 */
package com.velberen.app.data.p2p

data class P2PAd(
    val id: String,
    val merchant: P2PMerchant,
    val side: P2PSide,
    val asset: String,
    val fiat: String,
    val price: Double,
    val availableAmount: Double,
    val minLimit: Double,
    val maxLimit: Double,
    val paymentMethods: List<String>,
    val termsPreview: String,
    val capacityPercent: Int,
    val available: Boolean,
)
