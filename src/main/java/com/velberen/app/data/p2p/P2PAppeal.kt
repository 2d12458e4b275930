/*
 * An appeal against an order, with status and createdAt kept as plain strings.
 */
package com.velberen.app.data.p2p

data class P2PAppeal(
    val id: String,
    val orderId: String,
    val reason: String,
    val status: String,
    val createdAt: String,
)
