/*
 * Holds the sign-in form's values plus its touched, submitted, error and loading flags; the
 * defaults start empty, with rememberMe true.
 */
package com.velberen.app.ui.screens

internal data class SignInUiState(
    val identity: String = "",
    val password: String = "",
    val rememberMe: Boolean = true,
    val touched: Set<String> = emptySet(),
    val submitted: Boolean = false,
    val error: String? = null,
    val loading: Boolean = false
)
