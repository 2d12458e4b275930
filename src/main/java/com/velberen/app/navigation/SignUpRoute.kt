/*
 * Shows the authentication screen as a navigation destination, opened in its "signup" mode. The
 * view model's sign-in, registration, email verification and resend-verification functions are
 * passed in as the screen's callbacks.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.MainViewModel
import com.velberen.app.ui.screens.AuthScreen

class SignUpRoute(
    private val navController: NavHostController,
    private val viewModel: MainViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Each reference is remembered with the view model as key, so all four callbacks keep the
        // same objects across recompositions and are rebuilt only when a different view model is
        // passed in.
        val login = remember(viewModel) { viewModel::signIn }
        val register = remember(viewModel) { viewModel::register }
        val verify = remember(viewModel) { viewModel::verifyEmail }
        val resend = remember(viewModel) { viewModel::resendVerification }
        // The string passed as initialMode chooses the mode the screen opens in.
        AuthScreen(
            initialMode = "signup",
            navController = navController,
            onLogin = login,
            onRegister = register,
            onVerify = verify,
            onResendVerification = resend
        )
    }
}
