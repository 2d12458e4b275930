package com.velberen.app.presentation

/**
 * Unknown symbols return unchanged, so the symbol itself becomes the display name.
 */
internal fun coinName(asset: String): String = when (asset) {
    "BTC" -> "Bitcoin"
    "ETH" -> "Ethereum"
    "BNB" -> "BNB"
    "XRP" -> "XRP"
    "SOL" -> "Solana"
    "ADA" -> "Cardano"
    "DOGE" -> "Dogecoin"
    "USDT" -> "Tether"
    else -> asset
}
