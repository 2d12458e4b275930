/*
 * Draws the market screens: a home dashboard with balance, promotions, a shortcut grid and ticker
 * rows, plus a searchable market list and a futures list. All three sit inside MarketPage, a
 * scrolling column that composes every child at once. Ticker numbers go through marketPrice,
 * marketChange and changeColor, so each screen formats them the same way. Tapping a ticker
 * navigates to trade/<symbol>. HomeScreen also opens its promos and shortcuts by route string, and
 * hands its Refresh button to the caller's onAction.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ShowChart
import androidx.compose.material.icons.outlined.CandlestickChart
import androidx.compose.material.icons.outlined.CurrencyExchange
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.material.icons.outlined.Upload
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velberen.app.domain.model.MarketTicker
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.components.CoinIcon
import com.velberen.app.ui.components.GlassCard
import com.velberen.app.ui.components.ScreenHeader
import com.velberen.app.ui.theme.danger
import com.velberen.app.ui.theme.emerald
import java.util.Locale

/** Prices under 1 keep five decimals so small coins stay readable. */
internal fun marketPrice(price: Double): String =
    String.format(Locale.US, if (price >= 1) "%,.2f" else "%.5f", price)

/**
 * Always prints a sign and two decimals: 2.5 becomes "+2.50%" and -1.0 becomes "-1.00%".
 */
internal fun marketChange(change: Double): String = String.format(Locale.US, "%+.2f%%", change)

/**
 * A change of exactly zero counts as a gain and gets the emerald colour.
 */
internal fun changeColor(change: Double) = if (change >= 0) emerald else danger

/**
 * background comes before statusBarsPadding, so the colour extends under the status bar.
 * verticalScroll comes before padding, so the 16 dp inset scrolls with the content. Being a plain
 * Column, it composes every child, including those off screen.
 */
@Composable
internal fun MarketPage(content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding()
        .verticalScroll(rememberScrollState()).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    content = content,
)

/**
 * Home dashboard built from the given state. onAction is wired only to the Refresh button.
 */
@Composable
fun HomeScreen(state: VelbeRenUiState, navController: NavController, onAction: () -> Unit) {
    // Each promo is paired with the route its call-to-action button navigates to.
    val promos = listOf(
        Promo(
            badge = "NEW",
            title = "Buy USDT with ETB",
            subtitle = "Bank Transfer, Telebirr and CBE Birr",
            cta = "Trade P2P",
            colors = listOf(Color(0xFF065F46), emerald),
        ) to "p2p",
        Promo(
            badge = "LIVE",
            title = "USDⓈ-M Perpetuals",
            subtitle = "Follow perpetual contracts in real time",
            cta = "Open Futures",
            colors = listOf(Color(0xFF7C2D12), Color(0xFFF59E0B)),
        ) to "futures",
    )
    // The fourth argument becomes action.hot, which tints that shortcut's icon emerald below.
    val actions = listOf(
        QuickAction("Deposit", "deposit", Icons.Outlined.Download, false),
        QuickAction("Withdraw", "withdraw", Icons.Outlined.Upload, false),
        QuickAction("Transfer", "transfer", Icons.Outlined.SwapHoriz, false),
        QuickAction("Convert", "convert", Icons.Outlined.CurrencyExchange, false),
        QuickAction("P2P", "p2p", Icons.Outlined.Groups, true),
        QuickAction("History", "wallet-history", Icons.Outlined.History, false),
        QuickAction("Markets", "markets", Icons.AutoMirrored.Outlined.ShowChart, false),
        QuickAction("Futures", "futures", Icons.Outlined.CandlestickChart, true),
    )
    MarketPage {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScreenHeader("VelbeRen")
            Spacer(Modifier.weight(1f))
            IconButton({ navController.navigate("menu") }) { Icon(Icons.Outlined.Menu, "Menu") }
            IconButton(onClick = { navController.navigate("notifications") }) {
                Icon(
                    imageVector = Icons.Outlined.Notifications,
                    contentDescription = "Notifications",
                )
            }
        }
        GlassCard(Modifier.fillMaxWidth()) {
            Text("Total balance", color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Sums usdValue over all balances. With no balances the sum is 0.0, which is passed to
            // walletUsd.
            Text(
                walletUsd(state.balances.sumOf { it.usdValue }),
                style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Black,
            )
        }
        // Each card has a fixed 250 dp width, so the row scrolls sideways instead of squeezing the
        // cards.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            promos.forEach { (promo, route) ->
                Column(
                    modifier = Modifier
                        .width(250.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(Brush.linearGradient(promo.colors))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(promo.badge, color = Color.White.copy(alpha = .8f), fontWeight = FontWeight.Bold)
                    Text(
                        text = promo.title,
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Black,
                    )
                    Text(promo.subtitle, color = Color.White.copy(alpha = .85f))
                    TextButton(onClick = { navController.navigate(route) }) {
                        Text(
                            text = promo.cta,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
        // Splits the shortcuts into rows of four, and each cell has weight 1f so a row shares its
        // width evenly. Eight actions give two full rows; a shorter last row would make its cells
        // wider.
        actions.chunked(4).forEach { row ->
            Row {
                row.forEach { action ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(16.dp))
                            .clickable { navController.navigate(action.route) }
                            .padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(action.icon, null, tint = if (action.hot) emerald else MaterialTheme.colorScheme.onSurface)
                        Text(action.label, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Markets",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // Refresh only calls onAction, so any reload of the markets is up to the caller.
            TextButton(onAction) { Text("Refresh", color = emerald) }
        }
        // Every ticker is listed here with no cap, inside the scrolling page.
        state.markets.forEach { ticker ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { navController.navigate("trade/${ticker.symbol}") }
                    .padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                CoinIcon(ticker.base, Modifier.size(36.dp))
                Text("${ticker.base}/USDT", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                // The same colour is used for the sparkline and for the change text.
                val color = changeColor(ticker.changePercent)
                Canvas(Modifier.size(64.dp, 28.dp)) {
                    val points = ticker.sparkline
                    // A line needs at least two points, and the x step below divides by size - 1.
                    if (points.size < 2) return@Canvas
                    val min = points.min()
                    // A flat series has span 0, so span falls back to 1 and every point lands on
                    // the bottom edge.
                    val span = (points.max() - min).takeIf { it > 0f } ?: 1f
                    val path = Path()
                    points.forEachIndexed { index, value ->
                        val x = size.width * index / (points.size - 1)
                        // y is flipped because canvas y grows downward. Example: points [1, 3, 2]
                        // give min 1 and span 2. The x positions are 0, half width and full width;
                        // the y positions are full height, 0 and half height, so the middle point
                        // is drawn highest.
                        val y = size.height * (1 - (value - min) / span)
                        if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
                    }
                    // The 2 dp stroke width is converted to pixels at draw time.
                    drawPath(path, color, style = Stroke(2.dp.toPx()))
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(marketPrice(ticker.price), fontWeight = FontWeight.Bold)
                    Text(marketChange(ticker.changePercent), color = color)
                }
            }
        }
    }
}

@Composable
fun MarketsScreen(markets: List<MarketTicker>, navController: NavController) {
    var query by remember { mutableStateOf("") }
    // Matches the trimmed query as a case-insensitive substring of the symbol. An empty query
    // matches every market.
    val shown = markets.filter { it.symbol.contains(query.trim(), ignoreCase = true) }
    MarketPage {
        ScreenHeader("Markets")
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), label = { Text("Search") }, singleLine = true)
        if (shown.isEmpty()) Text("No markets match", color = MaterialTheme.colorScheme.onSurfaceVariant)
        shown.forEach { ticker ->
            val prev = ticker.previousPrice
            GlassCard(Modifier.fillMaxWidth().clickable { navController.navigate("trade/${ticker.symbol}") }) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    CoinIcon(ticker.base, Modifier.size(36.dp))
                    Column(Modifier.weight(1f)) {
                        Text(ticker.base, fontWeight = FontWeight.Bold)
                        // Volume uses thousands separators and no decimals: 1234567.8 shows as
                        // "Vol 1,234,568".
                        Text(
                            text = String.format(Locale.US, "Vol %,.0f", ticker.volume),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // The price colour follows the last tick through previousPrice, separately
                        // from the change-percent colour below it.
                        Text(
                            marketPrice(ticker.price), fontWeight = FontWeight.Bold,
                            color = when {
                                // No previous price, or no change from it, keeps the neutral
                                // colour. Otherwise a rise is emerald and a fall is danger.
                                prev == null || prev == ticker.price -> MaterialTheme.colorScheme.onSurface
                                ticker.price > prev -> emerald
                                else -> danger
                            },
                        )
                        Text(marketChange(ticker.changePercent), color = changeColor(ticker.changePercent))
                    }
                }
            }
        }
    }
}

/**
 * Lists every ticker as a USDT perpetual with its price, change, high, low and volume. Unlike
 * MarketsScreen, there is no search or filter.
 */
@Composable
fun FuturesScreen(markets: List<MarketTicker>, navController: NavController) {
    MarketPage {
        ScreenHeader("Futures")
        Text("USDⓈ-M Perpetual", color = MaterialTheme.colorScheme.onSurfaceVariant)
        markets.forEach { ticker ->
            GlassCard(Modifier.fillMaxWidth().clickable { navController.navigate("trade/${ticker.symbol}") }) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${ticker.base}USDT Perp", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    Text(marketPrice(ticker.price), fontWeight = FontWeight.Bold)
                }
                Row {
                    Text(
                        text = marketChange(ticker.changePercent),
                        modifier = Modifier.weight(1f),
                        color = changeColor(ticker.changePercent),
                    )
                    // High and low go through marketPrice, so they follow the same decimal rule as
                    // the price.
                    Text(
                        text = String.format(
                            Locale.US,
                            "H %s  L %s  Vol %,.0f",
                            marketPrice(ticker.high),
                            marketPrice(ticker.low),
                            ticker.volume,
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
