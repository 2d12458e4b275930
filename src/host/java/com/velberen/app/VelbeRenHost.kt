package com.velberen.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import com.velberen.stubs.StubServer
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start. Robolectric is the app's host here: this launches MainActivity in the manifest's
 * VelbeRenApplication against the stubs, lets the splash hand over, prints the texts that the
 * screen then shows and writes a picture of it to target/velberen-start.png.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VelbeRenHost {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        app.waitUntil(30_000) { app.onAllNodes(hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
                node.children.flatMap(::texts)
        texts(app.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach(::println)
        app.runOnUiThread {
            val view = app.activity.window.decorView
            val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(picture))
            File("target/velberen-start.png").outputStream().use {
                picture.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        println("Screen written to target/velberen-start.png")
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubs() {
            println("Stubs at " + StubServer.start())
        }
    }
}
