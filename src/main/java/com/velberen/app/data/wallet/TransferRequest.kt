/*
 * Value describing an amount of a coin moved between two wallets.
 */
package com.velberen.app.data.wallet

data class TransferRequest(
    val coin: String,
    val fromWallet: String,
    val toWallet: String,
    val amount: Double
)
