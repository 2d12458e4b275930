/*
 * Holds a selectable country with its dial code and number-length bounds, which default to 7 and
 * 10.
 */
package com.velberen.app.ui.screens

internal data class AuthCountry(
    val flag: String,
    val name: String,
    val dialCode: String,
    val iso2: String,
    val minLength: Int = 7,
    val maxLength: Int = 10,
)
