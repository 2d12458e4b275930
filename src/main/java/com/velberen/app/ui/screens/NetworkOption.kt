/*
 * Holds one network choice with its fee, minimum, confirmation and arrival text, and a recommended
 * flag.
 */
package com.velberen.app.ui.screens

internal data class NetworkOption(
    val code: String,
    val name: String,
    val fee: Double,
    val min: Double,
    val confirmations: String,
    val arrival: String,
    val recommended: Boolean = false,
)
