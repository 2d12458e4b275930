package com.velberen.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velberen.app.domain.model.UserProfile
import com.velberen.app.ui.components.GlassCard
import com.velberen.app.ui.theme.danger

@Composable
fun MenuScreen(profile: UserProfile, onLogout: () -> Unit, navController: NavController) = AccountPage(
    "Menu", profile, navController, onLogout, listOf(
        "Profile" to "profile", "Account Security" to "account-security", "Settings" to "settings",
        "Notifications" to "notifications", "P2P" to "p2p",
        "Terms of Service" to "menu-detail/terms-of-service", "Privacy Policy" to "menu-detail/privacy-policy",
    ),
)

@Composable
fun ProfileScreen(profile: UserProfile, onLogout: () -> Unit, navController: NavController) = AccountPage(
    title = "Profile",
    profile = profile,
    navController = navController,
    onLogout = onLogout,
    entries = listOf("Account Security" to "account-security", "Settings" to "settings"),
)

@Composable
fun AccountSecurityScreen(profile: UserProfile, navController: NavController) = AccountPage(
    "Account Security", profile, navController, null, listOf("Settings" to "settings"),
)

@Composable
fun SimpleFlowScreen(
    title: String,
    description: String,
    navController: NavController,
) = WalletPage(title, navController) {
    GlassCard(Modifier.fillMaxWidth()) { Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant) }
}

/**
 * Email card, navigation entries (label to route) and, when onLogout is
 * given, "Log Out", which signs out and clears the whole back stack before opening sign-in.
 */
@Composable
private fun AccountPage(
    title: String,
    profile: UserProfile,
    navController: NavController,
    onLogout: (() -> Unit)?,
    entries: List<Pair<String, String>>,
) = WalletPage(title, navController) {
    GlassCard(Modifier.fillMaxWidth()) {
        Text("Signed in as", color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(profile.email, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
    entries.forEach { (label, route) ->
        AccountRow(
            label = label,
            color = MaterialTheme.colorScheme.onSurface,
            onClick = { navController.navigate(route) },
        )
    }
    if (onLogout != null) {
        AccountRow("Log Out", danger) {
            onLogout()
            navController.navigate("signin") { popUpTo(0) { inclusive = true } }
        }
    }
}

@Composable
private fun AccountRow(label: String, color: Color, onClick: () -> Unit) = Text(
    label,
    color = color,
    fontWeight = FontWeight.Bold,
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(18.dp))
        .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .72f))
        .clickable(onClick = onClick)
        .padding(16.dp),
)
