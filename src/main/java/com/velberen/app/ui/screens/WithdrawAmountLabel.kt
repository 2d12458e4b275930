package com.velberen.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Label of the withdraw amount field, naming the selected coin. A factory returning a composable
 * lambda, not a class: a class implementing `@Composable () -> Unit` gets no erased
 * `invoke(Object, Object)` bridge from the compose compiler (Kotlin 2.2), so a slot such as `label`
 * that calls it throws AbstractMethodError.
 */
internal fun withdrawAmountLabel(coinState: MutableState<String>): @Composable () -> Unit = {
    Text("Amount (${coinState.value})")
}
