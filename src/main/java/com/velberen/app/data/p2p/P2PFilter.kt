/*
 * Market search criteria where every field has a default, so P2PFilter() gives a starting query;
 * amount stays raw text.
 */
package com.velberen.app.data.p2p

data class P2PFilter(
    val side: P2PSide = P2PSide.BUY,
    val asset: String = "USDT",
    val fiat: String = "ETB",
    val amount: String = "",
    val paymentMethod: String? = null,
    val merchantType: String = "All merchants",
    val onlineOnly: Boolean = false,
    val sortBy: String = "Best price",
)
