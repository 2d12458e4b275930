/*
 * The values a P2POrder's status field can take.
 */
package com.velberen.app.data.p2p

enum class P2POrderStatus {
    CREATED,
    AWAITING_PAYMENT,
    PAID,
    CRYPTO_RELEASE_PENDING,
    COMPLETED,
    CANCELLED,
    APPEALED,
    EXPIRED
}
