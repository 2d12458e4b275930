/*
 * getDepositAddress ignores coin and network and returns a failed Result holding an
 * IllegalStateException, never an address.
 */
package com.velberen.app.data.wallet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DepositRepository @Inject constructor() {
    suspend fun getDepositAddress(coin: String, network: String): Result<String> {
        return Result.failure(IllegalStateException("Deposit address endpoint is not connected."))
    }
}
