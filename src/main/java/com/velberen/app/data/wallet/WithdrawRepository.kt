/*
 * submitWithdrawal ignores its request and returns a failed Result holding an
 * IllegalStateException, never a success value.
 */
package com.velberen.app.data.wallet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WithdrawRepository @Inject constructor() {
    suspend fun submitWithdrawal(request: WithdrawalRequest): Result<String> {
        return Result.failure(IllegalStateException("Withdrawal backend is not connected."))
    }
}
