/*
 * One trade: side, asset, fiat and crypto amounts at a price, counterparty, status, creation time
 * and expiry countdown.
 */
package com.velberen.app.data.p2p

data class P2POrder(
    val id: String,
    val side: P2PSide,
    val asset: String,
    val fiatAmount: Double,
    val cryptoAmount: Double,
    val price: Double,
    val counterparty: String,
    val status: P2POrderStatus,
    val createdAt: String,
    val expiresInSeconds: Int
)
