/*
 * Renders a horizontally scrolling strip of fixed history filter labels as pill-shaped chips. Each
 * chip is highlighted when its label equals the string held in the shared tabState. Clicks are
 * handled by HistoryTabClick, which gets that chip's label and the same state. Because
 * tabState.value is read during composition, a change to it recomposes the chips.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.velberen.app.ui.theme.emerald

// Horizontal row of filter chips; the selected chip is stored in tabState.
internal class HistoryFilterItem(
    private val tabState: MutableState<String>
) {
    /**
     * As an extension on LazyItemScope, this can only be invoked inside a lazy list item, so the
     * chip row nests within an outer lazy list.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Matching is by exact string, case included, so any tabState value not in this list
            // leaves every chip unhighlighted.
            items(listOf("All", "Deposit", "Withdraw", "Transfer", "Pending", "Completed", "Failed")) { tab ->
                val selected = tabState.value == tab

                // Clipping before background makes the fill follow the pill shape, and padding
                // after clickable puts the padded area inside the touch target.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(
                            if (selected) emerald
                            else MaterialTheme.colorScheme.surfaceVariant
                        )
                        .clickable(onClick = HistoryTabClick(tab, tabState))
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    // Selected text uses a fixed dark color over emerald rather than a theme
                    // color.
                    Text(
                        text = tab,
                        color = if (selected) Color(0xFF06120C)
                        else MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
