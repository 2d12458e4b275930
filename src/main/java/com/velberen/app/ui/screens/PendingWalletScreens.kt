package com.velberen.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.velberen.app.domain.model.MarketTicker
import com.velberen.app.domain.model.UserProfile
import com.velberen.app.presentation.VelbeRenUiState

// PLACEHOLDER: replaced by the wallet and account screens.
@Composable
fun MenuScreen(profile: UserProfile, onLogout: () -> Unit, navController: NavController) {}
@Composable
fun ProfileScreen(profile: UserProfile, onLogout: () -> Unit, navController: NavController) {}
@Composable
fun AccountSecurityScreen(profile: UserProfile, navController: NavController) {}
@Composable
fun SimpleFlowScreen(title: String, description: String, navController: NavController) {}
@Composable
fun WalletScreen(state: VelbeRenUiState, navController: NavController) {}
@Composable
fun AssetDetailScreen(symbol: String, state: VelbeRenUiState, navController: NavController) {}
@Composable
fun DepositScreen(state: VelbeRenUiState, navController: NavController) {}
@Composable
fun WithdrawScreen(state: VelbeRenUiState, navController: NavController) {}
@Composable
fun TransferScreen(state: VelbeRenUiState, navController: NavController) {}
@Composable
fun WalletHistoryScreen(navController: NavController) {}
@Composable
fun ConvertScreen(markets: List<MarketTicker>, navController: NavController) {}
@Composable
internal fun WalletInfoLine(label: String, value: String) {}
internal val networkOptions = listOf(NetworkOption("TRC20", "Tron (TRC20)", 1.0, 10.0, "20", "2 min", true))
@Composable
internal fun ConvertAssetCard(asset: String, amount: String, price: Double, onAmountChange: (String) -> Unit, onPick: () -> Unit) {}
@Composable
internal fun ConvertReceiveCard(asset: String, received: Double, price: Double, onPick: () -> Unit) {}
internal class ScreensWithdrawScreenClosure1x1x3x1x3(private val coinState: MutableState<String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {}
}
internal class ScreensWithdrawScreenClosure1x1x3x1x5(private val error: String?, private val coinState: MutableState<String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {}
}
internal class ScreensWalletHistoryScreenClosure1x1x2x1x1x1x1x1(private val tab: String, private val tabState: MutableState<String>) : () -> Unit {
    override fun invoke() { tabState.value = tab }
}
