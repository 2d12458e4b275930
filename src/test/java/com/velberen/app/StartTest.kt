package com.velberen.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class StartTest : AppTest() {
    @Test
    fun aFreshStartGoesFromTheSplashToOnboarding() {
        waitFor("Create Account")
        assertTrue(shows("Sign In"))
        assertFalse(shows("Total balance"))
    }
}

class SignedInStartTest : AppTest(signedInAs = "sara@example.com") {
    private fun tab(label: String) = hasText(label) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)

    @Test
    fun aStoredSessionStartsOnHomeAndTheBottomBarSwitchesTabs() {
        waitFor("Total balance")
        for ((label, content) in listOf("Markets" to "Search", "Trade" to "Order Book", "Futures" to "Perp", "Wallets" to "Deposit", "Home" to "Total balance")) {
            waitFor(tab(label))
            nodes(tab(label)).onFirst().performClick()
            waitFor(content)
            nodes(tab(label)).onFirst().assertIsSelected()
        }
    }

    @Test
    fun backTwiceLeavesAMainTab() {
        waitFor("Total balance")
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(app.activity.isFinishing)
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(app.activity.isFinishing)
    }
}
