/*
 * Acts as the composable body of the profile route, combining the profile from the shared UI state
 * with the view model's logout action and the controller for the profile screen.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.presentation.VelbeRenUiState
import com.velberen.app.presentation.MainViewModel
import com.velberen.app.ui.screens.ProfileScreen

class ProfileRouteContent(
    private val viewModel: MainViewModel,
    private val navController: NavHostController,
    private val state: State<VelbeRenUiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
            override fun invoke(
                scope: AnimatedContentScope,
                entry: NavBackStackEntry,
            ) {
                // Logout goes in as a bound method reference, so the screen can call it on the
                // view model without holding the view model.
                ProfileScreen(
                    profile = state.value.profile,
                    onLogout = viewModel::logout,
                    navController = navController,
                )
            }
        }
