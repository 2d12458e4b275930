package com.velberen.app.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Equality and copy compare all four fields.
 */
internal data class QuickAction(val label: String, val route: String, val icon: ImageVector, val hot: Boolean)
