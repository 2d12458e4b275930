package com.velberen.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * This runs with no stored session, so the app lands on onboarding: its "Create Account" appears
 * and Home's "Total balance" never does.
 */
class StartTest : AppTest() {
    @Test
    fun aFreshStartGoesFromTheSplashToOnboarding() {
        waitFor("Create Account")
        assertTrue(shows("Sign In"))
        assertFalse(shows("Total balance"))
    }
}

class SignedInStartTest : AppTest(signedInAs = "sara@example.com") {
    /**
     * A label alone can match other text, such as the Markets quick action, so a tab also needs
     * the Selected key that only the bottom bar items carry here.
     */
    private fun tab(label: String) = hasText(label) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)

    /**
     * The screen's marker text is awaited before the selection check, so the check runs after the
     * switch took effect rather than on the old screen.
     */
    private fun switchTo(label: String, marker: String) {
        waitFor(tab(label))
        nodes(tab(label)).onFirst().performClick()
        waitFor(hasText(marker))
        nodes(tab(label)).onFirst().assertIsSelected()
    }

    @Test
    fun aStoredSessionStartsOnHomeAndTheBottomBarSwitchesTabs() {
        waitFor("Total balance")
        val markers = listOf(
            "Markets" to "Search",
            "Trade" to "Order Book",
            "Futures" to "USDⓈ-M Perpetual",
            "Wallets" to "Wallet",
            "Home" to "Refresh",
        )
        markers.forEach { (label, marker) -> switchTo(label, marker) }
        // This is the same "Markets" text as the tab, but clickable and without a Selected key, so
        // it picks the quick action on Home.
        val quickAction = hasText("Markets") and
            hasClickAction() and
            !SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)
        nodes(quickAction).onFirst().performClick()
        waitFor(hasText("Search"))
        switchTo("Wallets", "Wallet")
        switchTo("Home", "Refresh")
    }

    @Test
    fun backTwiceLeavesAMainTab() {
        waitFor("Total balance")
        // The first back press on a main tab only shows the toast and keeps the activity. The
        // second one finishes it.
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(app.activity.isFinishing)
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(app.activity.isFinishing)
    }
}
