package com.velberen.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavController
import com.velberen.app.ui.components.ScreenHeader
import kotlinx.coroutines.delay

@Composable
internal fun VerifyEmailScreen(
    navController: NavController,
    onVerify: (String, String, (Boolean, String?) -> Unit) -> Unit,
    onResendVerification: (String, (Boolean, String?) -> Unit) -> Unit,
) {
    val email = remember {
        navController.previousBackStackEntry?.savedStateHandle?.get<String>("pendingEmail").orEmpty()
    }
    var code by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(false) }
    var countdown by remember { mutableIntStateOf(60) }
    LaunchedEffect(countdown) {
        if (countdown > 0) {
            delay(1000)
            countdown--
        }
    }
    AuthColumn {
        item { ScreenHeader("Verification") { navController.popBackStack() } }
        item { VerificationHeaderItem(email)(this) }
        item {
            AuthTextField("Verification code", code, { code = it.filter(Char::isDigit).take(6) }, null,
                keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done)
        }
        item { AuthErrorMessage(error) }
        item {
            AuthPrimaryButton("Verify Email", code.length == 6 && !loading, loading) {
                loading = true
                error = null
                onVerify(email, code) { ok, err ->
                    loading = false
                    if (ok) navController.goHome() else error = err ?: "Verification failed."
                }
            }
        }
        item {
            ResendButton(countdown, !loading) {
                loading = true
                error = null
                onResendVerification(email) { ok, err ->
                    loading = false
                    if (ok) countdown = 60 else error = err ?: "Could not resend the code."
                }
            }
        }
    }
}
