/*
 * Builds the app's top-level navigation: a Scaffold whose floating bottom bar switches tabs, and a
 * NavHost starting at "splash" that maps each route string to a screen. Every screen shares one
 * MainViewModel and its lifecycle-collected UI state. The bar shows only when the current route
 * matches a bottomItems entry, and its items navigate through the same NavHostController the
 * NavHost uses. A BackHandler on main tabs needs two back presses within two seconds to finish the
 * Activity. The route strings in bottomItems, tabRoutes and the NavHost must match exactly, or bar
 * visibility, tab selection and back handling drift apart.
 */
package com.velberen.app.navigation

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ShowChart
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.CandlestickChart
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.StackedLineChart
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.velberen.app.presentation.MainViewModel

/**
 * Each route must equal a NavHost destination string; list order is the bar's left-to-right order.
 */
private val bottomItems = listOf(
    BottomItem("home", "Home", Icons.Outlined.Home),
    BottomItem("markets", "Markets", Icons.AutoMirrored.Outlined.ShowChart),
    BottomItem("trade", "Trade", Icons.Outlined.CandlestickChart),
    BottomItem("futures", "Futures", Icons.Outlined.StackedLineChart),
    BottomItem("wallet", "Wallets", Icons.Outlined.AccountBalanceWallet),
)

@Composable
fun VelbeRenNav(viewModel: MainViewModel = hiltViewModel()) {
    val navController = rememberNavController()
    // The State object is kept as well as the delegated value: deposit, withdraw, transfer and
    // convert routes receive the State itself, while other screens get the uiState value read
    // during this composition.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by state
    val context = LocalContext.current

    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    val currentRoute = currentDestination?.route
    // "menu" is not in bottomItems, so the bar hides on the menu screen even though tabRoutes
    // treats it as a main tab.
    val showBottomBar = bottomItems.any { it.route == currentRoute }

    // Double-tap to exit on a main tab
    // First back press shows "Press back again to exit", second back exits the app
    val tabRoutes = remember { setOf("home", "markets", "trade", "futures", "wallet", "menu") }
    // Matching uses the route pattern, so a screen such as "trade/{symbol}" is not a main tab and
    // system back pops it normally.
    val isMainTab = currentRoute in tabRoutes
    // Starting at 0 means the first press always takes the toast branch, because now minus 0 is
    // far above 2000; being remembered here, the time carries across tab switches.
    var lastBackPressTime by remember { mutableLongStateOf(0L) }

    BackHandler(enabled = isMainTab) {
        val now = System.currentTimeMillis()
        // Example: a press at 10000 ms then one at 11500 ms gives 1500 < 2000 and exits; a second
        // press at 13000 ms gives 3000, so the toast shows again and the window restarts from
        // 13000.
        if (now - lastBackPressTime < 2000) {
            // Second press within 2 seconds - exit app
            (context as? Activity)?.finish()
        } else {
            // First press - show toast
            lastBackPressTime = now
            Toast.makeText(context, "Press back again to exit", Toast.LENGTH_SHORT).show()
        }
    }

    Scaffold(
        modifier = Modifier,
        bottomBar = {
            if (showBottomBar) {
                // The transparent, padded Box insets the clipped bar from the screen edges so it
                // looks detached.
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                ) {
                    NavigationBar(
                        modifier = Modifier.clip(
                            RoundedCornerShape(
                                topStart = 26.dp,
                                topEnd = 26.dp,
                                bottomEnd = 18.dp,
                                bottomStart = 18.dp,
                            ),
                        ),
                        containerColor = MaterialTheme.colorScheme.surfaceVariant
                            .copy(alpha = 0.96f),
                        tonalElevation = 0.dp,
                    ) {
                        // bottomNavItems is a RowScope extension, so it can only be called inside
                        // a row-scoped block such as NavigationBar's content.
                        bottomNavItems(currentDestination, navController)
                    }
                }
            }
        }
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = "splash",
            modifier = Modifier.padding(padding),
        ) {
            // Splash, like most screens, gets the snapshot of uiState, not the State holder.
            composable("splash") { splashContent(navController, uiState) }
            onboardingRoute(navController, viewModel)
            signInRoute(navController, viewModel)
            composable("signup") { signupContent(navController, viewModel) }
            composable("verify") { verifyContent(navController, viewModel) }
            composable("forgot") { forgotContent(navController, viewModel) }
            composable("home") { homeContent(navController, viewModel, uiState) }
            composable("menu") { menuContent(viewModel, navController, uiState) }
            composable("account-security") { accountSecurityContent(navController, uiState) }
            // The {title} segment is a path argument filled from the navigated route string.
            composable("menu-detail/{title}") { menuDetailContent(navController) }
            composable("markets") { marketsContent(navController, uiState) }
            composable("trade") { tradeContent(navController, viewModel, uiState) }
            composable("trade/{symbol}") { tradeSymbolContent(viewModel, navController, uiState) }
            composable("futures") { futuresContent(navController, uiState) }
            composable("wallet") { walletContent(navController, uiState) }
            composable("asset-detail/{asset}") { assetDetailContent(navController, uiState) }
            composable("p2p") { p2pContent(navController) }
            composable("profile") { profileContent(viewModel, navController, uiState) }
            // These route builders take the State holder rather than the snapshot value.
            depositRoute(navController, state)
            withdrawRoute(navController, state)
            transferRoute(navController, state)
            walletHistoryRoute(navController)
            convertRoute(navController, state)
            notificationsRoute(navController)
            settingsRoute(navController)
        }
    }
}

/**
 * One item per bottomItems entry; a tab replaces whatever is shown above home instead of stacking,
 * and the Home tab shows home itself.
 */
@Composable
internal fun RowScope.bottomNavItems(currentDestination: NavDestination?, navController: NavHostController) {
    // selected checks the destination's whole hierarchy, so a destination nested in a graph whose
    // route matches still lights the tab; "== true" turns a null destination into false.
    bottomItems.forEach { item ->
        NavigationBarItem(
            selected = currentDestination?.hierarchy?.any { it.route == item.route } == true,
            onClick = {
                navController.navigate(item.route) {
                    // Without inclusive, home stays on the stack, so home → markets → trade leaves
                    // home, trade, and back from any tab lands on home.
                    popUpTo("home")
                    // Tapping the tab already on top reuses that entry instead of pushing a
                    // duplicate.
                    launchSingleTop = true
                }
            },
            icon = { Icon(item.icon, contentDescription = null) },
            label = { Text(item.label) },
        )
    }
}
