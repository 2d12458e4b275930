/*
 * Holds the sign-up form's values plus its touched, submitted, error and loading flags; every
 * field has a default, so a no-argument constructor gives a blank form.
 */
package com.velberen.app.ui.screens

/**
 * The country default calls authCountries.first(), which throws if that list is empty.
 */
internal data class SignUpUiState(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val country: AuthCountry = authCountries.first(),
    val phone: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val referral: String = "",
    val acceptedTerms: Boolean = false,
    val touched: Set<String> = emptySet(),
    val submitted: Boolean = false,
    val error: String? = null,
    val loading: Boolean = false
)
