package com.velberen.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import com.velberen.app.ui.components.GlassCard
import com.velberen.app.ui.theme.danger
import com.velberen.app.ui.theme.emerald

private val walletHistory = listOf(
    WalletTx("Deposit", "USDT", "+2,500.00", "Tron (TRC20)", "Completed", "2025-01-14 09:12", "a41f09c2"),
    WalletTx("Withdraw", "BTC", "-0.0150", "Bitcoin", "Pending", "2025-01-13 18:40", "77be31d0"),
    WalletTx("Transfer", "USDT", "500.00", "Spot → Funding", "Completed", "2025-01-12 11:05", "c02d8e55"),
    WalletTx("Deposit", "ETH", "+0.7500", "Ethereum (ERC20)", "Completed", "2025-01-10 07:58", "19fa6b7e"),
    WalletTx("Withdraw", "USDT", "-1,200.00", "BNB Smart Chain (BEP20)", "Failed", "2025-01-08 21:33", "e5d4c3b2"),
    WalletTx("Deposit", "SOL", "+12.00", "Solana", "Pending", "2025-01-07 15:20", "5a6b7c8d"),
)

/** "All" keeps every row; any other tab is a type (Deposit, Withdraw, Transfer) or a status. */
internal fun filterHistory(txs: List<WalletTx>, tab: String) =
    if (tab == "All") txs else txs.filter { it.type == tab || it.status == tab }

@Composable
fun WalletHistoryScreen(navController: NavController) {
    val tabState = remember { mutableStateOf("All") }
    val rows = filterHistory(walletHistory, tabState.value)
    WalletLazyPage("History", navController) {
        item { with(HistoryFilterItem(tabState)) { invoke() } }
        if (rows.isEmpty()) item { Text("No transactions", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        items(rows) { tx ->
            GlassCard(Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("${tx.type} ${tx.coin}", fontWeight = FontWeight.Bold)
                        Text("${tx.date} · ${tx.network}", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        Text("${tx.amount} ${tx.coin}", fontWeight = FontWeight.Bold)
                        Text(
                            tx.status,
                            fontWeight = FontWeight.Bold,
                            color = when (tx.status) {
                                "Completed" -> emerald
                                "Pending" -> Color(0xFFFBBF24)
                                else -> danger
                            },
                        )
                    }
                }
            }
        }
    }
}
