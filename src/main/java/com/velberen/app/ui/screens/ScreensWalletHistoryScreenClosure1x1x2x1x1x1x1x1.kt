package com.velberen.app.ui.screens

import androidx.compose.runtime.MutableState

// Click handler of one history filter chip: selects that chip's tab.
internal class ScreensWalletHistoryScreenClosure1x1x2x1x1x1x1x1(
    private val tab: String,
    private val tabState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        tabState.value = tab
    }
}
