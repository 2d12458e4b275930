package com.velberen.app.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.velberen.app.ui.theme.danger
import com.velberen.app.ui.theme.emerald

/**
 * The two numeric fields are equal in every entry here. sanitizeLocalPhone reads maxLength to cap
 * how many local digits are kept, e.g. 9 for Kenya and 10 for Nigeria.
 */
internal val authCountries = listOf(
    AuthCountry("🇪🇹", "Ethiopia", "+251", "ET", 9, 9),
    AuthCountry("🇰🇪", "Kenya", "+254", "KE", 9, 9),
    AuthCountry("🇳🇬", "Nigeria", "+234", "NG", 10, 10),
    AuthCountry("🇺🇸", "United States", "+1", "US", 10, 10),
    AuthCountry("🇬🇧", "United Kingdom", "+44", "GB", 10, 10),
    AuthCountry("🇦🇪", "United Arab Emirates", "+971", "AE", 9, 9),
)

/**
 * Text fields, the country row and the primary button all use this shape, so their corners match.
 */
private val fieldShape = RoundedCornerShape(16.dp)

@Composable
internal fun AuthTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    error: String?,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
) {
    // When error is null, supportingText is also null and no message line is drawn. isError and
    // the message both come from the same value, so they always agree.
    OutlinedTextField(
        value, onValueChange, modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = error != null,
        supportingText = error?.let { { Text(it, color = danger) } },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        shape = fieldShape,
    )
}

@Composable
internal fun CountryField(country: AuthCountry, onClick: () -> Unit) {
    // clip comes before clickable, so the ripple stays inside the rounded corners. padding comes
    // last, so the border sits at the outer edge and the content sits inside it.
    Row(
        Modifier.fillMaxWidth().clip(fieldShape).border(1.dp, MaterialTheme.colorScheme.outline, fieldShape)
            .clickable(onClick = onClick).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(country.flag)
        // The weight gives the name the leftover width, so the dial code and the arrow stay at the
        // end even for long names like "United Arab Emirates".
        Text(country.name, Modifier.weight(1f), fontWeight = FontWeight.Bold)
        Text(country.dialCode, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Icon(Icons.Filled.ArrowDropDown, "Select country")
    }
}

@Composable
internal fun PhoneNumberField(country: AuthCountry, phone: String, onPhoneChange: (String) -> Unit, error: String?) {
    // The dial code is shown only as a prefix and is never part of the edited value, so phone
    // holds local digits alone.
    OutlinedTextField(
        phone, onPhoneChange, Modifier.fillMaxWidth(),
        label = { Text("Phone number") },
        prefix = { Text(country.dialCode + " ") },
        isError = error != null,
        supportingText = error?.let { { Text(it, color = danger) } },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
        shape = fieldShape,
    )
}

@Composable
internal fun PasswordField(label: String, value: String, onValueChange: (String) -> Unit, error: String?) {
    // The visibility flag uses remember, not rememberSaveable, so the password goes back to hidden
    // whenever the field leaves composition or the activity is recreated.
    var visible by remember { mutableStateOf(false) }
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = error != null,
        supportingText = error?.let { { Text(it, color = danger) } },
        singleLine = true,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
        trailingIcon = {
            IconButton({ visible = !visible }) {
                // The icon shows the action a tap will perform: VisibilityOff while the text is
                // shown, Visibility while it is masked.
                Icon(
                    imageVector = if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = if (visible) "Hide password" else "Show password",
                )
            }
        },
        shape = fieldShape,
    )
}

@Composable
internal fun PasswordStrengthIndicator(rules: List<Pair<String, Boolean>>) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Rules are drawn in list order, and an empty list draws nothing.
        rules.forEach { (label, passed) ->
            val tint = if (passed) emerald else danger
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The icon has no content description; the label next to it and its colour carry
                // the pass or fail state.
                Icon(if (passed) Icons.Filled.Check else Icons.Filled.Close, null, Modifier.size(16.dp), tint)
                Text(label, color = tint, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
internal fun TermsAgreementRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onOpenTerms: () -> Unit,
    onOpenPrivacy: () -> Unit,
) {
    Column {
        // The whole row is the toggle, and the Checkbox gets a null callback, so one tap flips the
        // value once and the row reads as a single control.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(checked, onValueChange = onCheckedChange),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked, null)
            Text("I agree to the Terms of Service and Privacy Policy", style = MaterialTheme.typography.bodyMedium)
        }
        // The links sit outside the toggleable row, so opening the terms never changes the
        // checkbox.
        Row {
            TextButton(onOpenTerms) { Text("Terms of Service", color = emerald) }
            TextButton(onOpenPrivacy) { Text("Privacy Policy", color = emerald) }
        }
    }
}

@Composable
internal fun AuthErrorMessage(error: String?) {
    if (error != null) Text(error, color = danger, style = MaterialTheme.typography.bodyMedium)
}

@Composable
internal fun AuthPrimaryButton(text: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit) {
    // enabled and loading are independent. Callers that want to block repeat taps pass !loading as
    // enabled.
    Button(onClick, Modifier.fillMaxWidth().height(52.dp), enabled, shape = fieldShape) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(10.dp))
        }
        Text(text, fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun AuthLinkRow(prefix: String, action: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth(), Arrangement.Center, Alignment.CenterVertically) {
        Text(prefix, color = MaterialTheme.colorScheme.onSurfaceVariant)
        TextButton(onClick) { Text(action, color = emerald, fontWeight = FontWeight.Bold) }
    }
}

@Composable
internal fun ResendButton(countdown: Int, enabled: Boolean, onClick: () -> Unit) {
    // The button is enabled only when the countdown is exactly 0 and enabled is true. A negative
    // countdown keeps it disabled and shows e.g. "Resend in -1s".
    TextButton(onClick, Modifier.fillMaxWidth(), enabled && countdown == 0) {
        Text(if (countdown == 0) "Resend code" else "Resend in ${countdown}s")
    }
}

/**
 * Filtering runs before take, so the 40-character cap counts only kept characters. Example:
 * "Anne-Marie O'Neil 3" becomes "Anne-Marie O'Neil " with the space kept and the digit dropped.
 */
internal fun filterNameInput(value: String): String = value.filter { it.isLetter() || it in " -'" }.take(40)

/**
 * Digits are filtered first, so a leading 0 is found even after spaces or a plus sign.
 * removePrefix drops only one zero. Example for Kenya: "0712 345 678" becomes "712345678", while
 * "00712" keeps one 0.
 */
internal fun sanitizeLocalPhone(value: String, country: AuthCountry): String =
    value.filter(Char::isDigit).removePrefix("0").take(country.maxLength)

/** Keeps the first 2 chars of the local part (1 if it is that short), stars the rest, keeps the domain. */
internal fun maskEmail(email: String): String {
    val at = email.lastIndexOf('@').let { if (it < 0) email.length else it }
    val local = email.take(at)
    return local.take(if (local.length <= 2) 1 else 2).padEnd(local.length, '*') + email.drop(at)
}
