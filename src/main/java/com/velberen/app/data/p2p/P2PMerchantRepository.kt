/*
 * Suspending calls that fetch a merchant by id or the user's P2PProfile, each wrapped in Result.
 */
package com.velberen.app.data.p2p

interface P2PMerchantRepository {
    suspend fun merchant(id: String): Result<P2PMerchant>
    suspend fun profile(): Result<P2PProfile>
    suspend fun applyForMerchant(): Result<P2PProfile>
}
