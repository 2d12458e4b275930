package com.velberen.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.components.GlassCard
import com.velberen.app.ui.theme.danger
import java.util.Locale

private val transferWallets = listOf("Spot", "Funding", "Futures")

@Composable
fun TransferScreen(state: VelbeRenUiState, navController: NavController) {
    val coin = remember { mutableStateOf("USDT") }
    val from = remember { mutableStateOf("Spot") }
    val to = remember { mutableStateOf("Funding") }
    val amount = remember { mutableStateOf("") }
    val available = state.balances.firstOrNull { it.asset == coin.value }?.availableAmount ?: 0.0
    val value = amount.value.toDoubleOrNull()?.takeIf { it > 0 }
    val error = when {
        amount.value.isEmpty() -> null
        value == null -> "Enter a valid amount"
        value > available -> "Amount exceeds available balance"
        else -> null
    }
    // Picking the wallet already on the other side swaps the two, so From and To always differ.
    fun pick(side: MutableState<String>, other: MutableState<String>, wallet: String) {
        if (wallet == other.value) other.value = side.value
        side.value = wallet
    }
    WalletPage("Transfer", navController) {
        WalletChips("Coin", state.balances.map { it.asset }, coin.value) { coin.value = it }
        GlassCard(Modifier.fillMaxWidth()) {
            WalletChips("From", transferWallets, from.value) { pick(from, to, it) }
            WalletChips("To", transferWallets, to.value) { pick(to, from, it) }
        }
        GlassCard(Modifier.fillMaxWidth()) {
            OutlinedTextField(
                value = amount.value,
                onValueChange = { text -> amount.value = text.filter { it.isDigit() || it == '.' }.take(16) },
                label = { Text("Amount") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
            )
            Spacer(Modifier.height(10.dp))
            WalletInfoLine("Available", String.format(Locale.US, "%.6f %s", available, coin.value))
            if (error != null) Text(error, color = danger, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))
            Button(
                onClick = {},
                enabled = value != null && error == null,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(16.dp),
            ) { Text("Confirm Transfer", fontWeight = FontWeight.Black) }
            Spacer(Modifier.height(10.dp))
            Text(
                text = "Transfer submission is disabled until the backend is connected.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
