/*
 * Renders the convert form as one lazy-list item: a source card where the amount is typed, a round
 * swap button, and a receive card. The prices and the received figure are fixed for each instance.
 * The asset names, amount and picker target are MutableState objects passed in, so edits here
 * write straight into the caller's state and trigger recomposition. Tapping either card writes
 * "from" or "to" into pickerTarget for whatever code reads it.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.velberen.app.ui.components.GlassCard
import com.velberen.app.ui.theme.emerald

// Content of the convert list item: source asset card, swap button and receive card.
internal class ConvertFormItem(
    private val fromPrice: Double,
    private val received: Double,
    private val toPrice: Double,
    private val fromAsset: MutableState<String>,
    private val amount: MutableState<String>,
    private val pickerTarget: MutableState<String>,
    private val toAsset: MutableState<String>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        GlassCard(Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text("From", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // Amount edits keep only digits and dots and cap the text at 16 characters, so
                // typing "1,2a.5" stores "12.5". The second callback marks the source side for the
                // asset picker.
                ConvertAssetCard(fromAsset.value, amount.value, fromPrice, { value ->
                    amount.value = value.filter { it.isDigit() || it == '.' }.take(16)
                }, { pickerTarget.value = "from" })
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Swaps the two asset names through a temporary. The amount is left unchanged,
                    // so the same typed number now applies to the former target asset.
                    Surface(
                        onClick = {
                            val old = fromAsset.value
                            fromAsset.value = toAsset.value
                            toAsset.value = old
                        },
                        shape = CircleShape,
                        color = emerald.copy(.16f),
                        border = BorderStroke(1.dp, emerald.copy(alpha = .42f)),
                    ) {
                        Icon(
                            Icons.Default.SwapHoriz,
                            null,
                            modifier = Modifier
                                .padding(12.dp)
                                .size(22.dp),
                            tint = emerald
                        )
                    }
                }
                Text("To", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The receive card takes no typed input. It shows the received value given to this
                // instance, and tapping it marks the target side for the picker.
                ConvertReceiveCard(toAsset.value, received, toPrice) { pickerTarget.value = "to" }
            }
        }
    }
}
