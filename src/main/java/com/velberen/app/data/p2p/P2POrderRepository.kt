/*
 * Suspending order operations, each wrapped in Result: create an order from an ad, fetch one, list
 * a page, and move an order on by marking it paid, releasing, appealing or cancelling.
 */
package com.velberen.app.data.p2p

interface P2POrderRepository {
    suspend fun createOrder(
        adId: String,
        fiatAmount: Double,
        paymentMethodId: String,
        idempotencyKey: String
    ): Result<P2POrder>

    suspend fun order(id: String): Result<P2POrder>
    suspend fun orders(status: P2POrderStatus? = null, page: Int = 1): Result<List<P2POrder>>
    suspend fun markPaid(id: String): Result<P2POrder>
    /**
     * Like createOrder, release takes an idempotencyKey, while markPaid and cancel take only the
     * order id.
     */
    suspend fun release(id: String, idempotencyKey: String): Result<P2POrder>
    suspend fun appeal(id: String, reason: String): Result<P2PAppeal>
    suspend fun cancel(id: String): Result<P2POrder>
}
