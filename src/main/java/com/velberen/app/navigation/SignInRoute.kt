/*
 * Registers the "signin" destination as an AuthScreen wired to the view model's signIn; onboarding
 * differs only in route and mode string.
 */
package com.velberen.app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.presentation.MainViewModel
import com.velberen.app.ui.screens.AuthScreen

fun NavGraphBuilder.signInRoute(navController: NavHostController, viewModel: MainViewModel) {
    composable(route = "signin") {
        AuthScreen("signin", navController, viewModel::signIn)
    }
}
