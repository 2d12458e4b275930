/*
 * Lets the user pick a source and a target asset, type an amount and see what it converts to at
 * current USD prices. Three remembered strings hold the two chosen assets and the typed amount. A
 * fourth string, pickerTarget, records which side the asset dialog is editing. Prices and the
 * received amount are recomputed from the markets list on every recomposition, then passed with
 * the state holders to ConvertFormItem. The two card composables below each draw one side of the
 * conversion through a shared asset button.
 */
package com.velberen.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velberen.app.domain.model.MarketTicker
import com.velberen.app.ui.components.CoinIcon
import java.util.Locale

/** Amount of the target asset bought with amount of the source at USD prices; 0 without a target price. */
internal fun convertAmount(amount: Double, fromPrice: Double, toPrice: Double) =
    if (toPrice == 0.0) 0.0 else amount * fromPrice / toPrice

@Composable
fun ConvertScreen(markets: List<MarketTicker>, navController: NavController) {
    // The screen starts as BTC to USDT with an empty amount. remember keeps these values across
    // recompositions, but they reset once the screen leaves composition.
    val fromAsset = remember { mutableStateOf("BTC") }
    val toAsset = remember { mutableStateOf("USDT") }
    val amount = remember { mutableStateOf("") }
    // An empty string means the picker dialog is closed. "from" opens it for the source, and any
    // other non-empty value makes it edit the target.
    val pickerTarget = remember { mutableStateOf("") }
    // USDT is fixed at 1.0 as the quote currency. Any other asset takes the price of the first
    // ticker with that base. When no ticker matches, the price is 0.0, and convertAmount then
    // yields 0.
    fun price(asset: String) = if (asset == "USDT") 1.0 else markets.firstOrNull { it.base == asset }?.price ?: 0.0
    val fromPrice = price(fromAsset.value)
    val toPrice = price(toAsset.value)
    // Text that does not parse counts as 0. Example: "0.5" BTC at a ticker price of 60000 into
    // USDT gives 0.5 × 60000 / 1.0 = 30000.
    val received = convertAmount(amount.value.toDoubleOrNull() ?: 0.0, fromPrice, toPrice)
    WalletLazyPage("Convert", navController) {
        item {
            // The form item receives the MutableState holders themselves rather than their current
            // values. Its result is invoked with the LazyItemScope as receiver.
            ConvertFormItem(
                fromPrice = fromPrice,
                received = received,
                toPrice = toPrice,
                fromAsset = fromAsset,
                amount = amount,
                pickerTarget = pickerTarget,
                toAsset = toAsset,
            )(this)
        }
    }
    // The dialog is composed only while a side is being picked. Dismissing it or pressing Cancel
    // clears pickerTarget, which removes it.
    if (pickerTarget.value.isNotEmpty()) {
        val target = if (pickerTarget.value == "from") fromAsset else toAsset
        AlertDialog(
            onDismissRequest = { pickerTarget.value = "" },
            confirmButton = { TextButton(onClick = { pickerTarget.value = "" }) { Text("Cancel") } },
            title = { Text("Select asset") },
            text = {
                LazyColumn {
                    // USDT comes first, followed by each market base once, in market order.
                    items(listOf("USDT") + markets.map { it.base }.distinct()) { asset ->
                        Text(
                            asset,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth().clickable {
                                // The chosen asset is written before pickerTarget is cleared, so
                                // the dialog closes with the new choice in place. Prices follow on
                                // the next recomposition.
                                target.value = asset
                                pickerTarget.value = ""
                            }.padding(12.dp),
                        )
                    }
                }
            },
        )
    }
}

/**
 * Asset selector shared by both cards: coin icon, symbol and drop-down arrow form a single click
 * target that calls onPick.
 */
@Composable
private fun ConvertAssetButton(asset: String, onPick: () -> Unit) {
    // clip comes before background and clickable, so the fill and the press ripple stay inside the
    // rounded shape. padding comes last, so the inner spacing is still part of the clickable area.
    Row(
        Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onPick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CoinIcon(asset, Modifier.size(30.dp))
        Text(asset, fontWeight = FontWeight.Bold)
        Icon(Icons.Default.ArrowDropDown, "Choose asset")
    }
}

/**
 * Editable side of the conversion: asset selector, amount field and a USD estimate of what was
 * typed.
 */
@Composable
internal fun ConvertAssetCard(
    asset: String,
    amount: String,
    price: Double,
    onAmountChange: (String) -> Unit,
    onPick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ConvertAssetButton(asset, onPick)
        OutlinedTextField(
            value = amount,
            onValueChange = onAmountChange,
            label = { Text("Amount") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
        )
        // The estimate is the parsed amount times the price, and unparsable text counts as 0.
        // Example: "2" at a price of 3000 shows walletUsd(6000.0).
        Text(
            text = "≈ ${walletUsd((amount.toDoubleOrNull() ?: 0.0) * price)}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Read-only side that shows the converted amount and the USD price of one unit of the target
 * asset.
 */
@Composable
internal fun ConvertReceiveCard(asset: String, received: Double, price: Double, onPick: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ConvertAssetButton(asset, onPick)
        // Locale.US keeps the decimal separator a dot whatever the device locale. Six decimals
        // keep small fractions of high-priced coins visible.
        Text(
            text = String.format(Locale.US, "%.6f", received),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Black,
        )
        Text("1 $asset ≈ ${walletUsd(price)}", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
