/*
 * Deposit and Withdraw screens share one fixed list of networks; in both, the user picks a coin
 * from their balances and a network with chips. Deposit keeps the chosen network as a name, while
 * Withdraw keeps the whole option because withdrawError needs its minimum. Withdraw re-validates
 * the form on every recomposition and hands the first error, along with the state holders, to
 * WithdrawFormItem.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.components.GlassCard

/** Networks offered for deposits and withdrawals; fee and min are in the withdrawn coin. */
internal val networkOptions = listOf(
    NetworkOption("TRC20", "Tron (TRC20)", 1.0, 10.0, "20", "2 min"),
    NetworkOption("ERC20", "Ethereum (ERC20)", 4.5, 20.0, "12", "5 min"),
    NetworkOption("BEP20", "BNB Smart Chain (BEP20)", 0.3, 5.0, "15", "1 min", recommended = true),
    NetworkOption("SOL", "Solana", 0.8, 5.0, "32", "1 min"),
)

@Composable
fun DepositScreen(state: VelbeRenUiState, navController: NavController) {
    val coin = remember { mutableStateOf("USDT") }
    // first { it.recommended } throws when no option is marked, so networkOptions must keep at
    // least one recommended entry. Here that entry is BEP20.
    val network = remember { mutableStateOf(networkOptions.first { it.recommended }.name) }
    WalletPage("Deposit", navController) {
        WalletChips("Coin", state.balances.map { it.asset }, coin.value) { coin.value = it }
        WalletChips("Network", networkOptions.map { it.name }, network.value) { network.value = it }
        GlassCard(Modifier.fillMaxWidth()) { DepositCardContent(coin, network)(this) }
    }
}

@Composable
fun WithdrawScreen(state: VelbeRenUiState, navController: NavController) {
    val coinState = remember { mutableStateOf("USDT") }
    // Same default as Deposit, but the whole option is stored so its min can be checked.
    val networkState = remember { mutableStateOf(networkOptions.first { it.recommended }) }
    val addressState = remember { mutableStateOf("") }
    val amountState = remember { mutableStateOf("") }
    // This is null when the chosen coin has no balance entry. available then falls back to 0.0, so
    // any positive amount reports that it exceeds the balance.
    val balance = state.balances.firstOrNull { it.asset == coinState.value }
    val error = withdrawError(
        address = addressState.value,
        amountText = amountState.value,
        available = balance?.availableAmount ?: 0.0,
        network = networkState.value,
        coin = coinState.value,
    )
    WalletLazyPage("Withdraw", navController) {
        item { WalletChips("Coin", state.balances.map { it.asset }, coinState.value) { coinState.value = it } }
        item {
            // Looking the option up by name relies on network names being unique, and throws if a
            // name is missing.
            WalletChips("Network", networkOptions.map { it.name }, networkState.value.name) { name ->
                networkState.value = networkOptions.first { it.name == name }
            }
        }
        item {
            WithdrawFormItem(
                balance = balance,
                amountValue = amountState.value.toDoubleOrNull() ?: 0.0,
                error = error,
                addressState = addressState,
                amountState = amountState,
                coinState = coinState,
                networkState = networkState,
            )(this)
        }
    }
}

/** First problem of the withdraw form in the order a user fixes them, or null when it is complete. */
internal fun withdrawError(
    address: String,
    amountText: String,
    available: Double,
    network: NetworkOption,
    coin: String,
): String? {
    // Zero, negative and unparsable text all become null, and the when below reports them as an
    // invalid amount.
    val amount = amountText.toDoubleOrNull()?.takeIf { it > 0 }
    // The checks run in order and the first match wins. Example with available 50, network.min 10
    // and coin USDT: "60" exceeds the balance, "5" yields "Minimum withdrawal is 10.0 USDT", and
    // "20" returns null.
    return when {
        address.isBlank() -> "Enter a recipient address"
        amount == null -> "Enter a valid amount"
        amount > available -> "Amount exceeds available balance"
        amount < network.min -> "Minimum withdrawal is ${network.min} $coin"
        else -> null
    }
}
