package com.velberen.app.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private data class, so it can only be used in this file; equality and copy compare all four
 * fields.
 */
private data class QuickAction(val label: String, val route: String, val icon: ImageVector, val hot: Boolean)
