/*
 * Suspending operations that list, create, update, pause and delete ads, each returning a Result.
 */
package com.velberen.app.data.p2p

interface P2PAdRepository {
    suspend fun myAds(page: Int = 1): Result<List<P2PAd>>
    suspend fun createAd(ad: P2PAd): Result<P2PAd>
    suspend fun updateAd(id: String, ad: P2PAd): Result<P2PAd>
    suspend fun pauseAd(id: String): Result<P2PAd>
    suspend fun deleteAd(id: String): Result<Unit>
}
