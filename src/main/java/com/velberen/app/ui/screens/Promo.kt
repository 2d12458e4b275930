/*
 * Holds promo card content: a badge, title, subtitle, call-to-action label and color list.
 */
package com.velberen.app.ui.screens

import androidx.compose.ui.graphics.Color

internal data class Promo(
    val badge: String,
    val title: String,
    val subtitle: String,
    val cta: String,
    val colors: List<Color>,
)
