/*
 * A saved payment method, holding a masked account string plus enabled and default flags.
 */
package com.velberen.app.data.p2p

data class P2PPaymentMethod(
    val id: String,
    val type: String,
    val displayName: String,
    val maskedAccount: String,
    val enabled: Boolean,
    val isDefault: Boolean
)
