/*
 * Acts as the composable body of the peer-to-peer route, showing the module screen with only the
 * controller; it reads no UI state and ignores the scope and entry.
 */
package com.velberen.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velberen.app.ui.screens.P2pModuleScreen

class P2pRouteContent(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
            override fun invoke(
                scope: AnimatedContentScope,
                entry: NavBackStackEntry,
            ) {
                P2pModuleScreen(navController = navController)
            }
        }
