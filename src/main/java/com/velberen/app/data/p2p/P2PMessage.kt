/*
 * One chat message linked to its order by orderId, with read and system flags.
 */
package com.velberen.app.data.p2p

data class P2PMessage(
    val id: String,
    val orderId: String,
    val sender: String,
    val message: String,
    val timestamp: String,
    val read: Boolean,
    val system: Boolean
)
