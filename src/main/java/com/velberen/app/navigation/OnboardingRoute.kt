/*
 * Registers the "onboarding" destination as an AuthScreen in onboarding mode.
 */
package com.velberen.app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.velberen.app.presentation.MainViewModel
import com.velberen.app.ui.screens.AuthScreen

fun NavGraphBuilder.onboardingRoute(navController: NavHostController, viewModel: MainViewModel) {
    composable(route = "onboarding") {
        // The bound reference hands AuthScreen this view model's signIn, the same callback the
        // signin route passes.
        AuthScreen("onboarding", navController, viewModel::signIn)
    }
}
