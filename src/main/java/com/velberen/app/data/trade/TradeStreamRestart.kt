package com.velberen.app.data.trade

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Waits briefly, then restarts the current symbol and interval if the scope is still active.
internal class TradeStreamRestart(
    private val repository: TradeRepository
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope check skips the restart if the scope was cancelled during the delay.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Two-second pause before reconnecting avoids a tight retry loop when the stream keeps
        // failing.
        delay(2_000)
        if (scope.isActive) repository.start(repository._state.value.symbol, repository._state.value.interval)
    }
}
