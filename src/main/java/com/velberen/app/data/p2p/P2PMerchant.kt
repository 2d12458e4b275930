/*
 * Holds one peer-to-peer merchant's identity, status flags and trading statistics as an immutable
 * value.
 */
package com.velberen.app.data.p2p

data class P2PMerchant(
    val id: String,
    val name: String,
    val verified: Boolean,
    val pro: Boolean,
    val online: Boolean,
    val completionRate: Double,
    val completedOrders: Int,
    val averageReleaseMinutes: Int,
    val positiveRating: Double
)
