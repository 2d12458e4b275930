/*
 * Turns order-book rows of price and amount strings, given as nested lists or a JSONArray, into
 * BookLevel lists, and formats epoch milliseconds as HH:mm:ss in the default time zone.
 */
package com.velberen.app.data.trade

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray

internal fun toLevels(levels: List<List<String>>): List<BookLevel> {
    var total = 0.0
    return levels.mapNotNull { level ->
        val price = level.getOrNull(0)?.toDoubleOrNull() ?: return@mapNotNull null
        val amount = level.getOrNull(1)?.toDoubleOrNull() ?: return@mapNotNull null
        // Total accumulates price times amount over kept rows in input order, so rows 10×2 then
        // 9×1 give totals 20 then 29.
        total += price * amount
        BookLevel(price, amount, total)
    }
}

internal fun JSONArray?.toLevels(): List<BookLevel> {
    val levels = this ?: return emptyList()
    var total = 0.0
    return buildList {
        for (i in 0 until levels.length()) {
            val item = levels.optJSONArray(i) ?: continue
            val price = item.optString(0).toDoubleOrNull() ?: continue
            val amount = item.optString(1).toDoubleOrNull() ?: continue
            total += price * amount
            add(BookLevel(price, amount, total))
        }
    }
}

fun formatTime(timestamp: Long): String =
    SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(timestamp))
