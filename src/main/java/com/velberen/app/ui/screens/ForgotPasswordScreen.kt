/*
 * Runs a three-step password reset whose whole form lives in one ForgotPasswordUiState value,
 * replaced by copy on each edit. Step 1 checks an email or phone destination and starts a
 * 30-second resend countdown. In step 2 the user enters the code while a LaunchedEffect ticks that
 * countdown down. Step 3 checks the new password before navigating to sign-in. Every edit clears
 * the error, and any error is shown under the fields through AuthErrorMessage.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velberen.app.ui.components.ScreenHeader
import kotlinx.coroutines.delay

/** Step 1 sends a code, step 2 accepts any 6 digits (there is no reset server), step 3 sets the password. */
@Composable
internal fun ForgotPasswordScreen(navController: NavController) {
    // The whole form is one immutable value. Every handler writes a fresh copy, so related fields
    // such as step and countdown change in a single write.
    var state by remember { mutableStateOf(ForgotPasswordUiState()) }
    // form is a snapshot read for this composition. The copy calls in the handlers go through
    // state, so they start from the latest value.
    val form = state
    // Keyed on step and countdown, so each decrement restarts the effect for another one-second
    // wait. A countdown of 30 therefore reaches 0 after about 30 seconds. The effect does nothing
    // once countdown is 0 or the step leaves 2, and leaving composition cancels a pending delay.
    LaunchedEffect(form.step, form.countdown) {
        if (form.step == 2 && form.countdown > 0) {
            delay(1000)
            // Reads state rather than form, so the decrement applies to the current value.
            state = state.copy(countdown = state.countdown - 1)
        }
    }
    val hint = MaterialTheme.colorScheme.onSurfaceVariant
    AuthColumn {
        item { ScreenHeader("Reset Password") { navController.popBackStack() } }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                when (form.step) {
                    1 -> {
                        val byEmail = form.method == "Email"
                        Text("Choose where to receive your reset code.", color = hint)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Switching method empties the destination, so an email is never
                            // checked as a phone number or the reverse.
                            listOf("Email", "Phone").forEach { method ->
                                FilterChip(
                                    selected = form.method == method,
                                    onClick = { state = state.copy(method = method, destination = "", error = null) },
                                    label = { Text(method) },
                                )
                            }
                        }
                        AuthTextField(
                            label = if (byEmail) "Email address" else "Phone number",
                            value = form.destination,
                            onValueChange = {
                                state = state.copy(
                                    destination = if (byEmail) it.trim() else it.filter(Char::isDigit).take(15),
                                    error = null,
                                )
                            },
                            error = null,
                            keyboardType = if (byEmail) KeyboardType.Email else KeyboardType.Phone,
                            imeAction = ImeAction.Done,
                        )
                        AuthErrorMessage(form.error)
                        AuthPrimaryButton("Send Code", true, false) {
                            val valid = if (byEmail) {
                                emailRegex.matches(form.destination)
                            } else {
                                // Input is already capped at 15 digits, so in practice only the
                                // 7-digit minimum can fail here.
                                form.destination.length in 7..15
                            }
                            // A valid destination moves to step 2 and sets countdown to 30, which
                            // starts the ticking effect above.
                            state = if (valid) state.copy(step = 2, countdown = 30, error = null)
                            else state.copy(
                                error = if (byEmail) "Enter a valid email address." else "Enter a valid phone number.",
                            )
                        }
                    }
                    2 -> {
                        Text("Enter the 6-digit code sent to ${form.destination}.", color = hint)
                        AuthTextField(
                            label = "Verification code",
                            value = form.code,
                            onValueChange = {
                                state = state.copy(code = it.filter(Char::isDigit).take(6), error = null)
                            },
                            error = null,
                            keyboardType = KeyboardType.NumberPassword,
                            imeAction = ImeAction.Done,
                        )
                        AuthErrorMessage(form.error)
                        AuthPrimaryButton(
                            text = "Verify Code",
                            enabled = form.code.length == 6,
                            loading = false,
                            onClick = { state = state.copy(step = 3, error = null) },
                        )
                        // Resending sets countdown back to 30 and clears the code. The changed key
                        // restarts the ticking effect.
                        ResendButton(
                            countdown = form.countdown,
                            enabled = true,
                            onClick = { state = state.copy(countdown = 30, code = "", error = null) },
                        )
                    }
                    else -> {
                        PasswordField(
                            label = "New password",
                            value = form.newPassword,
                            onValueChange = { state = state.copy(newPassword = it, error = null) },
                            error = null,
                        )
                        PasswordField(
                            label = "Confirm password",
                            value = form.confirmPassword,
                            onValueChange = { state = state.copy(confirmPassword = it, error = null) },
                            error = null,
                        )
                        AuthErrorMessage(form.error)
                        AuthPrimaryButton("Reset Password", true, false) {
                            // Length is checked before the match, so a short password reports the
                            // length rule even when the two fields also differ.
                            val error = when {
                                form.newPassword.length < 8 -> "Password must be at least 8 characters."
                                form.newPassword != form.confirmPassword -> "Passwords do not match."
                                else -> null
                            }
                            // On success, popUpTo with inclusive pops back through and including
                            // the signin entry before navigating, so the reset steps do not stay
                            // on the back stack.
                            if (error != null) state = state.copy(error = error)
                            else navController.navigate("signin") { popUpTo("signin") { inclusive = true } }
                        }
                    }
                }
            }
        }
    }
}
