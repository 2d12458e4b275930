/*
 * Value naming a coin, network, destination address and amount to withdraw.
 */
package com.velberen.app.data.wallet

data class WithdrawalRequest(
    val coin: String,
    val network: String,
    val address: String,
    val amount: Double
)
