package com.velberen.app.ui.screens

import androidx.compose.runtime.MutableState

// Click handler of one history filter chip: selects that chip's tab.
internal class HistoryTabClick(
    private val tab: String,
    private val tabState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        tabState.value = tab
    }
}
