package com.velberen.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Withdraw button content: dark text on the emerald button when the form has no error. A factory,
 * not a class, for the reason given on withdrawAmountLabel.
 */
internal fun withdrawButtonContent(
    error: String?,
    coinState: MutableState<String>,
): @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = "Withdraw ${coinState.value}",
            color = if (error == null) Color(0xFF06120C) else MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Black,
        )
    }
}
