/*
 * submitTransfer ignores its request and returns a failed Result holding an IllegalStateException,
 * never a success value.
 */
package com.velberen.app.data.wallet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransferRepository @Inject constructor() {
    suspend fun submitTransfer(request: TransferRequest): Result<String> {
        return Result.failure(IllegalStateException("Transfer backend is not connected."))
    }
}
