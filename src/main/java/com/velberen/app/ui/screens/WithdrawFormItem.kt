/*
 * Draws a withdrawal form as one lazy-list item, implemented as a class that is itself a
 * composable function of LazyItemScope. The address and amount fields write user input straight
 * into caller-owned MutableState. The coin and network states feed the label, fee and arrival
 * lines. amountValue and error are fixed constructor values, so the "You will receive" figure, the
 * error line and the button colour show what they held when the item was built, not the live field
 * text.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.velberen.app.domain.model.WalletBalance
import com.velberen.app.ui.components.GlassCard
import com.velberen.app.ui.theme.danger
import com.velberen.app.ui.theme.emerald

internal class WithdrawFormItem internal constructor(
    private val balance: WalletBalance?,
    private val amountValue: Double,
    private val error: String?,
    private val addressState: MutableState<String>,
    private val amountState: MutableState<String>,
    private val coinState: MutableState<String>,
    private val networkState: MutableState<NetworkOption>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        GlassCard {
            OutlinedTextField(
                value = addressState.value,
                onValueChange = { addressState.value = it },
                label = { Text("Recipient Address") },
                trailingIcon = { Text("Validate address on selected network before submit") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
            )
            Spacer(Modifier.height(10.dp))
            // Raw text goes into amountState unfiltered and is never parsed here; the label helper
            // receives the coin state itself rather than its current value.
            OutlinedTextField(
                value = amountState.value,
                onValueChange = { amountState.value = it },
                label = withdrawAmountLabel(coinState),
                trailingIcon = { Text("Minimum withdraw applies") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
            )

            Spacer(Modifier.height(12.dp))
            // A null balance shows as zero; String.format without a locale uses the device
            // default, so the decimal separator may be a comma.
            WalletInfoLine("Available", String.format("%.6f ${coinState.value}", balance?.availableAmount ?: 0.0))
            // The fee is printed as its plain string form, not with six fixed decimals. With
            // amount 1.5 and fee 0.2 the next line shows 1.300000; a fee of 2 shows 0.000000.
            WalletInfoLine("Network fee", "${networkState.value.fee} ${coinState.value}")
            // Amount left after the network fee, never below zero
            WalletInfoLine(
                "You will receive",
                String.format("%.6f ${coinState.value}", (amountValue - networkState.value.fee).coerceAtLeast(0.0)),
            )
            WalletInfoLine("Estimated arrival", networkState.value.arrival)

            // The same null check on error also picks the button colour below.
            if (error != null) {
                Spacer(Modifier.height(8.dp))
                Text(text = error, color = danger, fontWeight = FontWeight.Bold)
            }

            Spacer(Modifier.height(12.dp))
            // The button is emerald when there is no error and the theme surface colour otherwise;
            // withdrawButtonContent builds its content from the same error and coin state.
            Surface(
                onClick = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(16.dp),
                color = if (error == null) {
                    emerald
                } else {
                    MaterialTheme.colorScheme.surface
                },
                content = withdrawButtonContent(error, coinState),
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text =
                    "Withdrawal submission is disabled until backend custody and risk controls are connected.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
