/*
 * Chat calls scoped to one order, each returning Result-wrapped messages.
 */
package com.velberen.app.data.p2p

interface P2PChatRepository {
    suspend fun messages(orderId: String): Result<List<P2PMessage>>
    suspend fun sendMessage(orderId: String, message: String): Result<P2PMessage>
    /**
     * Takes only a file name and a MIME type, not the file bytes.
     */
    suspend fun uploadReceipt(orderId: String, fileName: String, mimeType: String): Result<P2PMessage>
}
