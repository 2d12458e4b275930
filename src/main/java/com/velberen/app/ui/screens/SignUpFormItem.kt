/*
 * Builds the sign-up form as one lazy-list item and turns a tap on its button into a registration
 * request. All field values live in a shared MutableState of SignUpUiState. Each edit replaces
 * that state with a copy, and most edits also add the field's key to the touched set. Per-field
 * errors, password rules and overall validity arrive already computed through the constructor. The
 * submit path checks validity and then the terms flag, calls onRegister, and on success stores the
 * normalized email for the verify route before navigating there.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velberen.app.data.auth.AndroidRegistrationInput

/**
 * A callable composable that a lazy list can use as an item body. It only reads the error strings
 * it is given and never computes them; its writes go to state, showCountrySheet and
 * showTermsDialog.
 */
internal class SignUpFormItem(
    private val emailError: String?,
    private val phoneError: String?,
    private val passwordError: String?,
    private val passwordRules: List<Pair<String, Boolean>>,
    private val confirmError: String?,
    private val navController: NavController,
    private val formFieldsValid: Boolean,
    private val onRegister: (
        AndroidRegistrationInput,
        (Boolean, String?) -> Unit,
    ) -> Unit,
    private val firstNameError: String?,
    private val lastNameError: String?,
    private val state: MutableState<SignUpUiState>,
    private val showCountrySheet: MutableState<Boolean>,
    private val showTermsDialog: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Names pass through filterNameInput before they are stored. The remembered lambda
                // reads state.value when it runs, so each edit copies the newest state rather than
                // the one from the first composition.
                AuthTextField(
                    label = "First name",
                    value = state.value.firstName,
                    onValueChange = remember {
                        { value ->
                            state.value =
                                state.value.copy(
                                    firstName = filterNameInput(value),
                                    touched = state.value.touched + "firstName",
                                )
                        }
                    },
                    error = firstNameError,
                    modifier = Modifier.weight(1f),
                    imeAction = ImeAction.Next,
                )
                // Mirrors the first-name field, recording "lastName" in touched, and shares the
                // row width equally through weight(1f).
                AuthTextField(
                    label = "Last name",
                    value = state.value.lastName,
                    onValueChange = remember {
                        { value ->
                            state.value =
                                state.value.copy(
                                    lastName = filterNameInput(value),
                                    touched = state.value.touched + "lastName",
                                )
                        }
                    },
                    error = lastNameError,
                    modifier = Modifier.weight(1f),
                    imeAction = ImeAction.Next,
                )
            }
            // Whitespace is trimmed on every keystroke, so the stored email never begins or ends
            // with spaces.
            AuthTextField(
                label = "Email address",
                value = state.value.email,
                onValueChange = remember {
                    { value ->
                        state.value =
                            state.value.copy(
                                email = value.trim(),
                                touched = state.value.touched + "email",
                            )
                    }
                },
                error = emailError,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            )
            // This field only opens the country sheet; the chosen country is written into state
            // elsewhere.
            CountryField(
                country = state.value.country,
                onClick =
                    remember {
                        { showCountrySheet.value = true }
                    },
            )
            // Sanitizing uses the country current at the moment of the edit, so the same typed
            // text may be stored differently after the country changes.
            PhoneNumberField(
                country = state.value.country,
                phone = state.value.phone,
                onPhoneChange =
                    remember {
                        { value ->
                            state.value =
                                state.value.copy(
                                    phone = sanitizeLocalPhone(value, state.value.country),
                                    touched = state.value.touched + "phone",
                                )
                        }
                    },
                error = phoneError,
            )
            // Password edits are stored as typed and, unlike the fields above, add nothing to
            // touched.
            PasswordField(
                label = "Password",
                value = state.value.password,
                onValueChange =
                    remember {
                        { value -> state.value = state.value.copy(password = value) }
                    },
                error = passwordError,
            )
            // Each pair holds a rule label and whether the current password meets it.
            PasswordStrengthIndicator(passwordRules)
            PasswordField(
                label = "Confirm password",
                value = state.value.confirmPassword,
                onValueChange =
                    remember {
                        { value ->
                            state.value = state.value.copy(confirmPassword = value)
                        }
                    },
                error = confirmError,
            )
            // The referral code is uppercased as it is typed and is never shown with an error.
            AuthTextField(
                label = "Referral code (optional)",
                value = state.value.referral,
                onValueChange =
                    remember {
                        { value ->
                            state.value =
                                state.value.copy(referral = value.uppercase())
                        }
                    },
                error = null,
                imeAction = ImeAction.Done,
            )
            TermsAgreementRow(
                checked = state.value.acceptedTerms,
                onCheckedChange =
                    remember {
                        { checked ->
                            state.value =
                                state.value.copy(acceptedTerms = checked)
                        }
                    },
                onOpenTerms =
                    remember(navController) {
                        {
                            // Opens the shared detail route with the terms-of-service slug
                            // appended, giving "menu-detail/terms-of-service".
                            navController.navigate(
                                "menu-detail/" + "terms-of-service",
                            )
                        }
                    },
                onOpenPrivacy =
                    remember(navController) {
                        {
                            navController.navigate(
                                "menu-detail/" + "privacy-policy",
                            )
                        }
                    },
            )
            AuthErrorMessage(state.value.error)
            // While a request is in flight, loading both disables the button and shows its
            // spinner, which blocks a second submit.
            AuthPrimaryButton(
                text = "Create Account",
                enabled = !state.value.loading,
                loading = state.value.loading,
                onClick =
                    remember(
                        formFieldsValid,
                        onRegister,
                        navController,
                    ) {
                        {
                            onCreateAccountClick(
                                formFieldsValid,
                                onRegister,
                                state,
                                showTermsDialog,
                                navController,
                            )
                        }
                    },
            )
            // Navigates straight to "signin" without touching the form state.
            AuthLinkRow(
                prefix = "Already have an account?",
                action = "Sign In",
                onClick =
                    remember(navController) {
                        { navController.navigate("signin") }
                    },
            )
        }
    }

    // Validates the form and terms, then registers and moves on to verification on success.
    private fun onCreateAccountClick(
        formFieldsValid: Boolean,
        onRegister: (
            AndroidRegistrationInput,
            (Boolean, String?) -> Unit,
        ) -> Unit,
        state: MutableState<SignUpUiState>,
        showTermsDialog: MutableState<Boolean>,
        navController: NavController,
    ) {
        // submitted is set before any check, so it stays true even when a check below returns
        // early.
        state.value = state.value.copy(submitted = true)
        // A form that fails validation gets one general message and no network call, and loading
        // stays unchanged.
        if (!formFieldsValid) {
            state.value =
                state.value.copy(error = "Please fix the highlighted fields before creating your account.")
            return
        }

        // When terms are unchecked, only the dialog is raised and no error text is set.
        if (!state.value.acceptedTerms) {
            showTermsDialog.value = true
            return
        }

        // Clearing the old error and setting loading before the call makes the button show
        // progress at once.
        state.value =
            state.value.copy(
                error = null,
                loading = true,
            )
        val email = state.value.email.trim().lowercase()
        // Names are trimmed and joined with one space, so " Ana " and "Lee" give "Ana Lee". The
        // phone is the country dial code followed by the local digits, for example "+1" and
        // "5551234" give "+15551234".
        onRegister(
            AndroidRegistrationInput(
                fullName = state.value.firstName.trim() + " " + state.value.lastName.trim(),
                email = email,
                password = state.value.password,
                confirmPassword = state.value.confirmPassword,
                country = state.value.country.iso2,
                phone = state.value.country.dialCode + state.value.phone,
                referralCode = state.value.referral.trim(),
                agreeTerms = state.value.acceptedTerms,
            ),
        ) { success, error ->
            if (success) {
                // The email is saved on the entry that is current before navigate runs, which is
                // this screen's entry, not the entry for "verify".
                navController.currentBackStackEntry
                    ?.savedStateHandle
                    ?.set("pendingEmail", email)
                // On success loading is left true, so the button stays disabled if this screen is
                // seen again.
                navController.navigate("verify")
            } else {
                // A failure with a null message falls back to "Registration failed.", and loading
                // is reset so the user can retry.
                state.value =
                    state.value.copy(
                        error = error ?: "Registration failed.",
                        loading = false,
                    )
            }
        }
    }
}
