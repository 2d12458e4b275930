/*
 * Suspending calls to list, add, update, disable and delete payment methods, each wrapped in
 * Result.
 */
package com.velberen.app.data.p2p

interface P2PPaymentMethodRepository {
    suspend fun paymentMethods(): Result<List<P2PPaymentMethod>>
    suspend fun addPaymentMethod(method: P2PPaymentMethod): Result<P2PPaymentMethod>
    suspend fun updatePaymentMethod(id: String, method: P2PPaymentMethod): Result<P2PPaymentMethod>
    /**
     * Disabling returns the method, whereas deleting returns only Unit.
     */
    suspend fun disablePaymentMethod(id: String): Result<P2PPaymentMethod>
    suspend fun deletePaymentMethod(id: String): Result<Unit>
}
