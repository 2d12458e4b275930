package com.velberen.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velberen.app.data.auth.AndroidRegistrationInput
import com.velberen.app.ui.components.GlassCard
import com.velberen.app.ui.components.ScreenHeader
import com.velberen.app.ui.theme.emerald

internal val emailRegex = Regex("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")

@Composable
fun AuthScreen(
    initialMode: String,
    navController: NavController,
    onLogin: (String) -> Unit,
    onRegister: (AndroidRegistrationInput, (Boolean, String?) -> Unit) -> Unit = { _, _ -> },
    onVerify: (String, String, (Boolean, String?) -> Unit) -> Unit = { _, _, _ -> },
    onResendVerification: (String, (Boolean, String?) -> Unit) -> Unit = { _, _ -> },
) {
    // Any mode outside these four, including an empty string, shows onboarding.
    when (initialMode) {
        "signin" -> SignInScreen(navController, onLogin)
        "signup" -> SignUpScreen(navController, onRegister)
        "verify" -> VerifyEmailScreen(navController, onVerify, onResendVerification)
        "forgot" -> ForgotPasswordScreen(navController)
        else -> OnboardingScreen(navController)
    }
}

/**
 * background is applied before statusBarsPadding, so the colour reaches under the status bar while
 * the list content starts below it.
 */
@Composable
internal fun AuthColumn(content: LazyListScope.() -> Unit) = LazyColumn(
    Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding(),
    contentPadding = PaddingValues(16.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    content = content,
)

/**
 * Popping up to the graph root, inclusive, empties the back stack, so pressing back from home
 * leaves the app instead of returning to the auth screens.
 */
internal fun NavController.goHome() = navigate("home") { popUpTo(graph.id) { inclusive = true } }

@Composable
private fun OnboardingScreen(navController: NavController) = AuthColumn {
    item { ScreenHeader("VelbeRen") }
    item {
        Text("Trade, hold and move crypto in one secure app.", style = MaterialTheme.typography.titleMedium)
    }
    item {
        GlassCard(Modifier.fillMaxWidth()) {
            listOf(
                "Live markets and spot trading",
                "Futures and P2P in one wallet",
                "Protected by two-step security",
            ).forEach {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Icon(Icons.Filled.CheckCircle, null, tint = emerald)
                    Text(it, Modifier.weight(1f).fillMaxWidth())
                }
                // A spacer follows every line, the last one included, which leaves 8dp below the
                // final item.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
    item { AuthPrimaryButton("Create Account", true, false) { navController.navigate("signup") } }
    item {
        OutlinedButton(
            onClick = { navController.navigate("signin") },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            Text("Sign In", fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun SignInScreen(navController: NavController, onLogin: (String) -> Unit) {
    // All form fields live in one immutable object, and every edit writes a copy. The errors below
    // are recomputed from it on each composition, never stored.
    var state by remember { mutableStateOf(SignInUiState()) }
    val form = state
    // The email is trimmed before this check, and the same trimmed text is later passed to
    // onLogin.
    val identityError = "Enter a valid email address.".takeUnless { emailRegex.matches(form.identity.trim()) }
    val passwordError = "Password is required.".takeIf { form.password.isEmpty() }
    // An error stays hidden until its field has been edited or a submit was tried, so a fresh form
    // shows none.
    fun shown(key: String, error: String?) = error?.takeIf { form.submitted || key in form.touched }
    AuthColumn {
        item { ScreenHeader("Welcome Back") { navController.popBackStack() } }
        item { Text("Sign in to continue trading.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                AuthTextField(
                    label = "Email address",
                    value = form.identity,
                    onValueChange = { state = state.copy(identity = it, touched = state.touched + "identity") },
                    error = shown("identity", identityError),
                    keyboardType = KeyboardType.Email,
                )
                PasswordField(
                    label = "Password",
                    value = form.password,
                    onValueChange = { state = state.copy(password = it, touched = state.touched + "password") },
                    error = shown("password", passwordError),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .toggleable(form.rememberMe) { state = state.copy(rememberMe = it) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(form.rememberMe, null)
                        Text("Remember me")
                    }
                    Text(
                        text = "Forgot password?",
                        modifier = Modifier.clickable { navController.navigate("forgot") },
                        color = emerald,
                        fontWeight = FontWeight.Bold,
                    )
                }
                AuthErrorMessage(form.error)
                AuthPrimaryButton("Sign In", !form.loading, form.loading) {
                    // submitted is set even when the form is invalid, so every field's error shows
                    // at once.
                    state = state.copy(submitted = true)
                    if (identityError == null && passwordError == null) {
                        // onLogin receives only the trimmed email. Navigation to home follows in
                        // the same click without waiting on any result.
                        state = state.copy(loading = true, error = null)
                        onLogin(form.identity.trim())
                        navController.goHome()
                    }
                }
                AuthLinkRow("New to VelbeRen?", "Create Account") { navController.navigate("signup") }
            }
        }
    }
}
