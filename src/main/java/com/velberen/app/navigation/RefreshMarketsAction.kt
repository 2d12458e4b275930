/*
 * A callable object that asks the view model to refresh markets.
 */
package com.velberen.app.navigation

import com.velberen.app.presentation.MainViewModel

class RefreshMarketsAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refreshMarkets()
    }
}
