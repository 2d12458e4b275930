/*
 * Renders a deposit card into a caller's column: a header with the coin icon, coin and network
 * names and a badge, then a square grid drawn from the coin name's length, an address box, a row
 * of two buttons and info lines. DepositCardContent keeps the coin and network as MutableState
 * holders. invoke reads their values while composing and drawing, so a change to either redraws
 * the parts that use it. invoke must be called from Column content, because it needs a
 * ColumnScope.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velberen.app.ui.components.CoinIcon
import com.velberen.app.ui.theme.emerald

/**
 * The two state holders are shared with whoever built this object, and they are its only state, so
 * writes made elsewhere show up on the next recomposition.
 */
internal class DepositCardContent(
    private val coin: MutableState<String>,
    private val network: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        // Running the body in the caller's ColumnScope lets Modifier.align(CenterHorizontally) on
        // the grid box resolve. The Rows below give their children their own RowScope for weight.
        with(scope) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                CoinIcon(
                    coin = coin.value,
                    modifier = Modifier.size(42.dp),
                )
                // weight(1f) gives this text column all the width left after the 42dp icon and the
                // badge, which pushes the badge to the end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(text = "${coin.value} Deposit", fontWeight = FontWeight.Black, style = MaterialTheme.typography.titleLarge)
                    Text(
                        text = "${network.value} network",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(color = Color(0xFFFBBF24).copy(alpha = 0.16f))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = "Backend pending",
                        color = Color(0xFFFBBF24),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Spacer(modifier = Modifier.height(18.dp))
            Box(
                modifier = Modifier
                    .size(148.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(24.dp))
                    .background(color = MaterialTheme.colorScheme.surface),
                contentAlignment = Alignment.Center,
            ) {
                // Placeholder QR-like grid pattern derived from the coin name length
                Canvas(modifier = Modifier.size(110.dp)) {
                    // Splitting the canvas width by 7 gives a 7 by 7 grid of cells. Each filled
                    // square is 82 percent of a cell, which leaves a gap between neighbours.
                    val cell = size.width / 7f
                    for (x in 0 until 7) {
                        for (y in 0 until 7) {
                            // Because x * 3 is always a multiple of 3, only y and the name length
                            // decide the test, so whole rows fill. For "BTC" (length 3), rows y =
                            // 0, 3 and 6 pass. For a length of 4, rows 1 and 4 pass (9 and 24).
                            if ((x * 3 + y * 5 + coin.value.length) % 3 == 0) {
                                drawRect(
                                    color = emerald,
                                    topLeft = Offset(x * cell, y * cell),
                                    size = Size(cell * 0.82f, cell * 0.82f),
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = "Deposit address", color = MaterialTheme.colorScheme.onSurfaceVariant)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = MaterialTheme.colorScheme.surface)
                    .padding(14.dp),
            ) {
                Text(
                    text = "Address unavailable until backend is connected.",
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Both buttons have weight(1f), so they split the row width equally after the 8dp gap.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(
                    onClick = {},
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(14.dp),
                ) {
                    Text("Copy")
                }
                OutlinedButton(
                    onClick = {},
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(14.dp),
                ) {
                    Text("Share")
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            WalletInfoLine(label = "Minimum deposit", value = "Backend provided")
            // Matches by exact name against the current network value. The first matching entry
            // wins if names repeat.
            val option = networkOptions.firstOrNull { it.name == network.value }
            // Shows "12" when no option has that name, for example when the network value is
            // empty.
            WalletInfoLine(label = "Confirmations", value = option?.confirmations ?: "12")
            // The warning reads coin.value at composition, so it names whichever coin is currently
            // selected.
            WalletInfoLine(
                label = "Warning",
                value = "Only deposit ${coin.value} on the selected network.",
            )
        }
    }
}
