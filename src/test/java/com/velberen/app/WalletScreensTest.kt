package com.velberen.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.velberen.app.data.session.SessionStore
import com.velberen.stubs.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletScreensTest : AppTest(signedInAs = "sara@example.com") {
    private fun tap(description: String) {
        waitFor(hasContentDescription(description))
        nodes(hasContentDescription(description)).onFirst().performClick()
        app.waitForIdle()
    }

    /**
     * Texts become numbers by dropping "$", commas, "≈", spaces and a trailing capital asset code,
     * e.g. "$2,047.50" gives 2047.5 and "0.0325 BTC" gives 0.0325. Texts that still don't parse
     * are left out.
     */
    private fun numbers() = nodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
        .fetchSemanticsNodes()
        .flatMap { it.config[SemanticsProperties.Text] }
        .mapNotNull { it.text.replace(Regex("[$,≈ ]|[A-Z]+$"), "").toDoubleOrNull() }

    /**
     * The tolerance is 1% of the expected value plus 1e-6, because the stub's prices keep moving
     * between reading and checking. For 2047.5, anything from about 2027.0 to 2068.0 matches.
     */
    private fun showsNumber(expected: Double) = numbers().any { Math.abs(it - expected) <= expected * 0.01 + 1e-6 }

    @Test
    fun menuPagesOpenAndLogoutReturnsToSignIn() {
        tap("Menu")
        waitFor("sara@example.com")
        val pages = listOf(
            "Profile" to "Log Out",
            "Account Security" to "Account Security",
            "Settings" to "appearance, and language",
            "Notifications" to "Price alerts",
            "Terms of Service" to "Terms of service",
        )
        for ((entry, shown) in pages) {
            click(entry)
            // Entry and page can share a text, e.g. "Account Security", so the menu must be gone
            // before the page's text counts.
            app.waitUntil(20_000) { !shows("Privacy Policy") }
            waitFor(shown)
            tap("Back")
            waitFor("Privacy Policy")
        }
        click("Log Out")
        waitFor("Welcome Back")
        // Logging out must also clear the stored session, not just change the screen.
        assertFalse(runBlocking { SessionStore(ApplicationProvider.getApplicationContext()).isSignedIn.first() })
        // From Sign In after logout, a single back press finishes the activity, with no
        // double-press step.
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun walletAndAssetDetailValueTheBalancesAtTheServedPrices() {
        click("Wallets")
        waitFor("Total balance")
        click("BTC")
        waitFor("Available")
        // The 0.0325 BTC holding is valued at the price the stub serves now.
        assertTrue(showsNumber(0.0325 * StubServer.market.price("BTCUSDT")))
        assertTrue(showsNumber(0.0325 * 0.82))
        click("Deposit")
        waitFor("USDT Deposit")
        click("ETH")
        waitFor("ETH Deposit")
        click("Tron (TRC20)")
        waitFor("Tron (TRC20) network")
    }

    @Test
    fun withdrawShowsTheFeeAndFlagsABadForm() {
        click("Withdraw")
        waitFor("Enter a recipient address")
        type("Amount (USDT)", "100")
        // An amount of 100 shows 99.700000 to receive on the default network, so its fee is 0.3
        // USDT. Tron's 99.000000 means a fee of 1.
        waitFor("99.700000 USDT")
        type("Recipient Address", "0x5f3a9c")
        type("Amount (USDT)", "20000")
        waitFor("Amount exceeds available balance")
        click("Tron (TRC20)")
        type("Amount (USDT)", "100")
        waitFor("99.000000 USDT")
        // A valid address and an amount within the balance together clear both errors.
        assertFalse(shows("Amount exceeds available balance") || shows("Enter a recipient address"))
    }

    @Test
    fun transferChecksTheAmountAgainstTheBalance() {
        click("Transfer")
        waitFor("Confirm Transfer")
        type("Amount", "999999")
        waitFor("Amount exceeds available balance")
        type("Amount", "1")
        app.waitForIdle()
        assertFalse(shows("Amount exceeds available balance"))
    }

    @Test
    fun historyTabsNarrowTheList() {
        click("History")
        waitFor("Deposit USDT")
        click("Pending")
        waitFor("Deposit SOL")
        assertTrue(shows("Withdraw BTC") && !shows("Deposit USDT"))
        click("Failed")
        waitFor("Withdraw USDT")
        assertFalse(shows("Withdraw BTC"))
    }

    @Test
    fun convertFollowsTheAmountAndASwap() {
        click("Convert")
        waitFor("1 USDT ≈")
        type("Amount", "2")
        app.waitUntil(5_000) { showsNumber(2 * StubServer.market.price("BTCUSDT")) }
        // The swap button has no text, description or editable text, so it is found as the only
        // clickable node without a label.
        val swap = hasClickAction() and SemanticsMatcher("has no label") {
            listOf(
                SemanticsProperties.Text,
                SemanticsProperties.ContentDescription,
                SemanticsProperties.EditableText,
            ).none { key -> key in it.config }
        }
        nodes(swap).onFirst().performClick()
        // After the swap, 2 is priced the other way round: 2 / BTC price.
        app.waitUntil(5_000) { showsNumber(2 / StubServer.market.price("BTCUSDT")) }
        click("USDT")
        click("ETH")
        app.waitUntil(5_000) {
            // Here 2 ETH is valued in BTC. At 1760 and 63000 that is 2 × 1760 / 63000 ≈ 0.0559.
            showsNumber(2 * StubServer.market.price("ETHUSDT") / StubServer.market.price("BTCUSDT"))
        }
    }
}
