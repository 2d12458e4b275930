package com.velberen.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Rising prices, buys and the app's actions. */
val emerald = Color(0xFF10B981)

/** Falling prices, sells and errors. */
val danger = Color(0xFFF6465D)

private val colors = darkColorScheme(
    primary = emerald,
    onPrimary = Color(0xFF06120C),
    secondary = Color(0xFFFBBF24),
    background = Color(0xFF0B0F14),
    onBackground = Color(0xFFE7ECF2),
    surface = Color(0xFF121922),
    onSurface = Color(0xFFE7ECF2),
    surfaceVariant = Color(0xFF1B2531),
    onSurfaceVariant = Color(0xFF9AA7B6),
    outline = Color(0xFF334155),
    error = danger,
)

@Composable
fun VelbeRenTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colors, content = content)
}
