package com.velberen.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavController
import com.velberen.app.data.auth.AndroidRegistrationInput

// PLACEHOLDER: replaced by the account screens.
internal val authCountries = listOf(AuthCountry("ET", "Ethiopia", "+251", "ET", 9, 9))

@Composable
fun AuthScreen(
    initialMode: String,
    navController: NavController,
    onLogin: (String) -> Unit,
    onRegister: (AndroidRegistrationInput, (Boolean, String?) -> Unit) -> Unit = { _, _ -> },
    onVerify: (String, String, (Boolean, String?) -> Unit) -> Unit = { _, _, _ -> },
    onResendVerification: (String, (Boolean, String?) -> Unit) -> Unit = { _, _ -> },
) {}

@Composable
internal fun AuthTextField(label: String, value: String, onValueChange: (String) -> Unit, error: String?, modifier: Modifier = Modifier, keyboardType: KeyboardType = KeyboardType.Text, imeAction: ImeAction = ImeAction.Next) {}
@Composable
internal fun CountryField(country: AuthCountry, onClick: () -> Unit) {}
@Composable
internal fun PhoneNumberField(country: AuthCountry, phone: String, onPhoneChange: (String) -> Unit, error: String?) {}
@Composable
internal fun PasswordField(label: String, value: String, onValueChange: (String) -> Unit, error: String?) {}
@Composable
internal fun PasswordStrengthIndicator(rules: List<Pair<String, Boolean>>) {}
@Composable
internal fun TermsAgreementRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit, onOpenTerms: () -> Unit, onOpenPrivacy: () -> Unit) {}
@Composable
internal fun AuthErrorMessage(error: String?) {}
@Composable
internal fun AuthPrimaryButton(text: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit) {}
@Composable
internal fun AuthLinkRow(prefix: String, action: String, onClick: () -> Unit) {}
internal fun filterNameInput(value: String): String = value
internal fun sanitizeLocalPhone(value: String, country: AuthCountry): String = value
internal fun maskEmail(email: String): String = email
