/*
 * Suspending calls that file and list appeals for one order, each wrapped in Result.
 */
package com.velberen.app.data.p2p

interface P2PAppealRepository {
    suspend fun createAppeal(orderId: String, reason: String): Result<P2PAppeal>
    suspend fun appeals(orderId: String): Result<List<P2PAppeal>>
}
