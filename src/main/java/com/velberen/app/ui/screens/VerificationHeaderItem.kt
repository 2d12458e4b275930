/*
 * Renders the header of a lazy list as a function object: the instance holds the address and, when
 * invoked, lays out a centered column with a circular badge, a title, a hint and, if an address is
 * present, the text returned by maskEmail. Because it implements the composable item function
 * type, an instance can be passed wherever lazy item content is expected.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velberen.app.ui.theme.emerald

// Header item of the email verification list: badge icon, title, hint and the masked address.
internal class VerificationHeaderItem(
    private val email: String,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // spacedBy puts 10 dp between neighbouring children only, so skipping the address row also
        // removes one gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp),
        ) {
            // The clip is applied before the background, so the 16% tint fills only the 72 dp
            // circle; the 35% border follows the same CircleShape.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape)
                    .background(emerald.copy(alpha = 0.16f))
                    .border(1.dp, emerald.copy(alpha = 0.35f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The 36 dp icon is centered in the 72 dp circle, leaving 18 dp of tint on each
                // side, and its null description keeps it out of accessibility announcements.
                Icon(
                    imageVector = Icons.Outlined.Verified,
                    contentDescription = null,
                    tint = emerald,
                    modifier = Modifier.size(36.dp),
                )
            }
            Text(
                text = "Verify your email",
                style = MaterialTheme.typography.headlineLarge,
                fontWeight = FontWeight.Black,
            )
            Text(
                text = "Enter the six-digit verification code sent to your email.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )
            // An empty or whitespace-only address hides the row instead of passing it to
            // maskEmail.
            if (email.isNotBlank()) {
                Text(
                    text = maskEmail(email),
                    color = emerald,
                    fontWeight = FontWeight.Black,
                )
            }
        }
    }
}
