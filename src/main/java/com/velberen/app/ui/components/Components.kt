package com.velberen.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A translucent rounded card; its content is laid out as a column. */
@Composable
fun GlassCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(22.dp)
    Column(
        modifier = modifier
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.72f))
            .border(1.dp, Color.White.copy(alpha = 0.08f), shape)
            .padding(16.dp),
        content = content,
    )
}

private val coinColors = mapOf(
    "BTC" to Color(0xFFB45F06),
    "ETH" to Color(0xFF4C5BB0),
    "BNB" to Color(0xFF8A6A00),
    "SOL" to Color(0xFF7A3FC2),
    "XRP" to Color(0xFF2F4F6F),
    "ADA" to Color(0xFF1F55A8),
    "DOGE" to Color(0xFF8C6F1C),
    "USDT" to Color(0xFF17806A),
)

/** Placeholder coin art: a solid circle in the coin's colour with its letters. */
@Composable
fun CoinIcon(coin: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(coinColors[coin] ?: Color(0xFF475569)),
        contentAlignment = Alignment.Center,
    ) {
        Text(coin.take(3), color = Color.White, fontWeight = FontWeight.Black, fontSize = 11.sp)
    }
}

/** A screen's title row, with a back arrow when onBack is given. */
@Composable
fun ScreenHeader(title: String, onBack: (() -> Unit)? = null) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        }
        Text(title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Black)
    }
}
