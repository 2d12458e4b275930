package com.velberen.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velberen.app.data.auth.AndroidRegistrationInput
import com.velberen.app.ui.components.ScreenHeader

@Composable
internal fun SignUpScreen(
    navController: NavController,
    onRegister: (AndroidRegistrationInput, (Boolean, String?) -> Unit) -> Unit,
) {
    val state = remember { mutableStateOf(SignUpUiState()) }
    val showCountrySheet = remember { mutableStateOf(false) }
    val showTermsDialog = remember { mutableStateOf(false) }
    val form = state.value
    val selectedCountry = form.country
    val password = form.password
    val rules = listOf(
        "At least 8 characters" to (password.length >= 8),
        "One uppercase letter" to password.any(Char::isUpperCase),
        "One number" to password.any(Char::isDigit),
        "One symbol" to password.any { !it.isLetterOrDigit() && !it.isWhitespace() },
    )
    fun nameError(value: String, label: String) = when {
        value.isBlank() -> "$label is required."
        value.count(Char::isLetter) < 2 -> "$label needs at least 2 letters."
        else -> null
    }
    val digits = if (selectedCountry.minLength == selectedCountry.maxLength) {
        "${selectedCountry.minLength}"
    } else {
        "${selectedCountry.minLength}-${selectedCountry.maxLength}"
    }
    val errors = mapOf(
        "firstName" to nameError(form.firstName, "First name"),
        "lastName" to nameError(form.lastName, "Last name"),
        "email" to "Enter a valid email address.".takeUnless { emailRegex.matches(form.email) },
        "phone" to "Phone number must be $digits digits.".takeUnless {
            form.phone.length in selectedCountry.minLength..selectedCountry.maxLength
        },
        "password" to "Password does not meet all requirements.".takeUnless { rules.all { it.second } },
        "confirm" to "Passwords do not match.".takeUnless { form.confirmPassword == password },
    )
    // Password fields record no touch; typing in them counts as touched.
    val seen = form.touched + listOfNotNull(
        "password".takeIf { password.isNotEmpty() },
        "confirm".takeIf { form.confirmPassword.isNotEmpty() },
    )
    fun shown(key: String) = errors[key]?.takeIf { form.submitted || key in seen }
    AuthColumn {
        item { ScreenHeader("Create Account") { navController.popBackStack() } }
        item { Text("Join VelbeRen and start trading in minutes.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        item {
            SignUpFormItem(
                shown("email"), shown("phone"), shown("password"), rules, shown("confirm"), navController,
                errors.values.all { it == null }, onRegister, shown("firstName"), shown("lastName"),
                state, showCountrySheet, showTermsDialog,
            )(this)
        }
    }
    if (showCountrySheet.value) {
        AlertDialog(
            onDismissRequest = { showCountrySheet.value = false },
            confirmButton = { TextButton({ showCountrySheet.value = false }) { Text("Close") } },
            title = { Text("Select country") },
            text = {
                Column {
                    authCountries.forEach { country ->
                        Row(
                            Modifier.fillMaxWidth().clickable {
                                state.value = state.value.copy(country = country, phone = "")
                                showCountrySheet.value = false
                            }.padding(vertical = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            Text(country.flag)
                            Text(country.name, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                            Text(country.dialCode)
                        }
                    }
                }
            },
        )
    }
    if (showTermsDialog.value) {
        AlertDialog(
            onDismissRequest = { showTermsDialog.value = false },
            confirmButton = {
                TextButton({
                    state.value = state.value.copy(acceptedTerms = true)
                    showTermsDialog.value = false
                }) { Text("Accept") }
            },
            dismissButton = { TextButton({ showTermsDialog.value = false }) { Text("Cancel") } },
            title = { Text("Terms of Service") },
            text = { Text("Please accept the Terms of Service and Privacy Policy to create your account.") },
        )
    }
}
