package com.velberen.app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file, so only code in this file can build these entries; route, label and icon
 * travel together as one value.
 */
private data class BottomItem(val route: String, val label: String, val icon: ImageVector)
