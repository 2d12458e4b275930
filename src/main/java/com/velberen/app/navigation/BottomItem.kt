package com.velberen.app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One bottom-bar entry; route, label and icon travel together as one value.
 */
internal data class BottomItem(val route: String, val label: String, val icon: ImageVector)
