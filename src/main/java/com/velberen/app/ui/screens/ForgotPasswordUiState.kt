/*
 * Holds password-reset form state, which starts on step 1 with the Email method and a countdown of
 * 30.
 */
package com.velberen.app.ui.screens

internal data class ForgotPasswordUiState(
    val method: String = "Email",
    val destination: String = "",
    val code: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val step: Int = 1,
    val countdown: Int = 30,
    val error: String? = null,
)
