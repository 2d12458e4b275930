package com.velberen.app

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.velberen.app.data.session.SessionStore
import com.velberen.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Launches the real MainActivity against the stubs, with the session stored as the test wants it
 * (signed out, or signed in as signedInAs) before the activity starts. The window is tall, so a
 * screen's whole list is composed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp")
abstract class AppTest(private val signedInAs: String? = null) {
    val app = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val store = SessionStore(ApplicationProvider.getApplicationContext())
                runBlocking { if (signedInAs == null) store.logout() else store.signIn(signedInAs) }
                base.evaluate()
            }
        }
    }.around(app)

    fun nodes(matcher: SemanticsMatcher) = app.onAllNodes(matcher)

    fun waitFor(matcher: SemanticsMatcher) =
        app.waitUntil(20_000) { nodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    fun waitFor(text: String) = waitFor(hasText(text, substring = true))

    fun shows(text: String) = nodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    fun click(text: String) {
        val matcher = hasText(text) and hasClickAction()
        waitFor(matcher)
        nodes(matcher).onFirst().performClick()
        app.waitForIdle()
    }

    fun type(label: String, value: String) {
        val matcher = hasSetTextAction() and hasText(label)
        waitFor(matcher)
        nodes(matcher).onFirst().performTextClearance()
        nodes(matcher).onFirst().performTextInput(value)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubs() {
            StubServer.start()
        }
    }
}
