/*
 * Shows the authentication screen as a navigation destination, opened in its "verify" mode, with
 * the view model's sign-in, email verification and resend-verification functions as callbacks.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.MainViewModel
import com.velberen.app.ui.screens.AuthScreen

class VerifyRoute(
    private val navController: NavHostController,
    private val viewModel: MainViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Like the other routes, each bound reference is remembered with the view model as key, so
        // recompositions reuse it until the view model changes.
        val login = remember(viewModel) { viewModel::signIn }
        val verify = remember(viewModel) { viewModel::verifyEmail }
        val resend = remember(viewModel) { viewModel::resendVerification }
        // Registration is left at the screen's default here.
        AuthScreen(
            initialMode = "verify",
            navController = navController,
            onLogin = login,
            onVerify = verify,
            onResendVerification = resend
        )
    }
}
