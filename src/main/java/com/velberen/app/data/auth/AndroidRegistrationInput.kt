/*
 * Carries the registration form values that AuthRepository.register sends, one JSON field each.
 */
package com.velberen.app.data.auth

data class AndroidRegistrationInput(
    val fullName: String,
    val email: String,
    val password: String,
    val confirmPassword: String,
    val country: String,
    val phone: String,
    val referralCode: String,
    val agreeTerms: Boolean,
)
