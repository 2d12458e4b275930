package com.velberen.app

import androidx.compose.runtime.Composable
import com.velberen.app.navigation.VelbeRenNav
import com.velberen.app.ui.theme.VelbeRenTheme

@Composable
fun AppRoot() {
    VelbeRenTheme {
        VelbeRenNav()
    }
}
