package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.MainViewModel
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.ui.screens.MarketsScreen
import com.velberen.app.ui.screens.SimpleFlowScreen
import com.velberen.app.ui.screens.TradeScreen
import com.velberen.app.ui.theme.emerald

// The NavHost's destinations. Each hands on to the route's own content; the destination's
// back-stack entry is its ViewModelStoreOwner.

@Composable
private fun entry(): NavBackStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry

/**
 * The view model starts from the empty default state until DataStore answers; then the stored
 * session decides between home and onboarding.
 */
@Composable
internal fun splashContent(navController: NavHostController, state: VelbeRenUiState) {
    val loaded = state != VelbeRenUiState()
    LaunchedEffect(loaded) {
        if (loaded) {
            navController.navigate(if (state.signedIn) "home" else "onboarding") {
                popUpTo("splash") { inclusive = true }
            }
        }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("VelbeRen", color = emerald, style = MaterialTheme.typography.displaySmall, fontWeight = FontWeight.Black)
    }
}

@Composable
internal fun AnimatedContentScope.signupContent(navController: NavHostController, viewModel: MainViewModel) =
    SignUpRoute(navController, viewModel)(this, entry())

@Composable
internal fun AnimatedContentScope.verifyContent(navController: NavHostController, viewModel: MainViewModel) =
    VerifyRoute(navController, viewModel)(this, entry())

@Composable
internal fun AnimatedContentScope.forgotContent(navController: NavHostController, viewModel: MainViewModel) =
    ForgotRoute(navController, viewModel)(this, entry())

@Composable
internal fun AnimatedContentScope.homeContent(
    navController: NavHostController,
    viewModel: MainViewModel,
    state: VelbeRenUiState,
) = HomeRouteContent(navController, viewModel, rememberUpdatedState(state))(this, entry())

@Composable
internal fun AnimatedContentScope.menuContent(
    viewModel: MainViewModel,
    navController: NavHostController,
    state: VelbeRenUiState,
) = MenuRouteContent(viewModel, navController, rememberUpdatedState(state))(this, entry())

@Composable
internal fun AnimatedContentScope.accountSecurityContent(navController: NavHostController, state: VelbeRenUiState) =
    AccountSecurityRouteContent(navController, rememberUpdatedState(state))(this, entry())

@Composable
internal fun menuDetailContent(navController: NavHostController) {
    val title = entry().arguments?.getString("title").orEmpty().replace('-', ' ').replaceFirstChar { it.uppercase() }
    SimpleFlowScreen(title, "$title for VelbeRen accounts.", navController)
}

@Composable
internal fun marketsContent(navController: NavHostController, state: VelbeRenUiState) =
    MarketsScreen(state.markets, navController)

@Composable
internal fun tradeContent(navController: NavHostController, viewModel: MainViewModel, state: VelbeRenUiState) =
    TradeScreen(state.markets, state.trade, navController, viewModel::setTradeInterval, viewModel::setTradeSymbol)

@Composable
internal fun AnimatedContentScope.tradeSymbolContent(
    viewModel: MainViewModel,
    navController: NavHostController,
    state: VelbeRenUiState,
) = TradeSymbolRouteContent(viewModel, navController, rememberUpdatedState(state))(this, entry())

@Composable
internal fun AnimatedContentScope.futuresContent(navController: NavHostController, state: VelbeRenUiState) =
    FuturesRouteContent(navController, rememberUpdatedState(state))(this, entry())

@Composable
internal fun AnimatedContentScope.walletContent(navController: NavHostController, state: VelbeRenUiState) =
    WalletRouteContent(navController, rememberUpdatedState(state))(this, entry())

@Composable
internal fun AnimatedContentScope.assetDetailContent(navController: NavHostController, state: VelbeRenUiState) =
    AssetDetailRouteContent(navController, rememberUpdatedState(state))(this, entry())

@Composable
internal fun AnimatedContentScope.p2pContent(navController: NavHostController) =
    P2pRouteContent(navController)(this, entry())

@Composable
internal fun AnimatedContentScope.profileContent(
    viewModel: MainViewModel,
    navController: NavHostController,
    state: VelbeRenUiState,
) = ProfileRouteContent(viewModel, navController, rememberUpdatedState(state))(this, entry())

internal fun homeActionRef(viewModel: MainViewModel): () -> Unit = RefreshMarketsAction(viewModel)
