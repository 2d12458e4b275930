/*
 * Result-wrapped market reads: filtered pages of ads, one ad by id, and the payment methods for a
 * fiat.
 */
package com.velberen.app.data.p2p

interface P2PMarketRepository {
    suspend fun ads(filter: P2PFilter, page: Int): Result<List<P2PAd>>
    suspend fun ad(id: String): Result<P2PAd>
    suspend fun enabledPaymentMethods(fiat: String): Result<List<String>>
}
