/*
 * Holds one wallet transaction's details as plain strings; data-class equality compares all seven
 * fields.
 */
package com.velberen.app.ui.screens

internal data class WalletTx(
    val type: String,
    val coin: String,
    val amount: String,
    val network: String,
    val status: String,
    val date: String,
    val txid: String
)
