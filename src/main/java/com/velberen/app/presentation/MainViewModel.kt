/*
 * Gives screens one combined state flow and passes user actions to the auth, market, trade and
 * session layers. The flow merges sign-in status, email, tickers and trade state through
 * combineUiState. It stays active for five seconds after the last subscriber leaves. Creating the
 * view model starts a market refresh, a one-second polling loop, the ticker stream and the trade
 * feed, and onCleared closes the stream and trade connections. Auth calls report their results
 * through callbacks.
 */
package com.velberen.app.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberen.app.data.auth.AndroidRegistrationInput
import com.velberen.app.data.auth.AuthRepository
import com.velberen.app.data.market.MarketRepository
import com.velberen.app.data.session.SessionStore
import com.velberen.app.data.trade.TradeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val marketRepository: MarketRepository,
    private val tradeRepository: TradeRepository,
    private val sessionStore: SessionStore
) : ViewModel() {
    /**
     * Screens see VelbeRenUiState() defaults until all four sources have emitted, because combine
     * waits for one value from each before its first emission.
     */
    val uiState: StateFlow<VelbeRenUiState> = combine(
        sessionStore.isSignedIn,
        sessionStore.email,
        marketRepository.markets,
        tradeRepository.state
    ) { isSignedIn, email, markets, trades ->
        combineUiState(isSignedIn, email, markets, trades)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = VelbeRenUiState()
    )

    init {
        viewModelScope.launch {
            marketRepository.refresh()
        }
        // Poll market data every second while the scope is active.
        viewModelScope.launch {
            while (isActive) {
                // The delay comes before the refresh, so the loop does not repeat the immediate
                // refresh launched above. Both coroutines end when viewModelScope is cancelled.
                delay(1_000)
                marketRepository.refresh()
            }
        }
        marketRepository.connectTickerStream()
        tradeRepository.start()
    }

    fun signIn(email: String) {
        viewModelScope.launch {
            sessionStore.signIn(email)
        }
    }

    /**
     * Sign-up takes the same path as signIn and only records the email in the session store.
     */
    fun signUp(email: String) = signIn(email)

    fun register(
        input: AndroidRegistrationInput,
        onResult: (Boolean, String?) -> Unit
    ) {
        viewModelScope.launch {
            // A failure with a null message falls back to a fixed text, so the callback's string
            // is non-null exactly when the Boolean is false.
            authRepository.register(input)
                .onSuccess { onResult(true, null) }
                .onFailure { onResult(false, it.message ?: "Unable to create account.") }
        }
    }

    fun verifyEmail(
        email: String,
        code: String,
        onResult: (Boolean, String?) -> Unit
    ) {
        viewModelScope.launch {
            authRepository.verifyEmail(email, code)
                .onSuccess {
                    // The session is signed in only after verification succeeds, and this finishes
                    // before the callback runs.
                    sessionStore.signIn(email)
                    onResult(true, null)
                }
                .onFailure { onResult(false, it.message ?: "Unable to verify email.") }
        }
    }

    fun resendVerification(email: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            authRepository.resendVerification(email)
                .onSuccess { onResult(true, null) }
                .onFailure { onResult(false, it.message ?: "Unable to resend verification code.") }
        }
    }

    fun logout() {
        viewModelScope.launch {
            sessionStore.logout()
        }
    }

    fun refreshMarkets() {
        viewModelScope.launch {
            marketRepository.refresh()
        }
    }

    fun setTradeInterval(interval: String) {
        tradeRepository.setInterval(interval)
    }

    fun setTradeSymbol(symbol: String) {
        // Changing the symbol restarts the trade feed through start, not through a separate
        // setter.
        tradeRepository.start(symbol)
    }

    override fun onCleared() {
        marketRepository.disconnect()
        tradeRepository.closeAll()
        super.onCleared()
    }
}

/**
 * Known base codes map to display names, and any other code is returned unchanged.
 */
internal fun coinName(asset: String): String = when (asset) {
    "BTC" -> "Bitcoin"
    "ETH" -> "Ethereum"
    "BNB" -> "BNB"
    "XRP" -> "XRP"
    "SOL" -> "Solana"
    "ADA" -> "Cardano"
    "DOGE" -> "Dogecoin"
    "USDT" -> "Tether"
    else -> asset
}
