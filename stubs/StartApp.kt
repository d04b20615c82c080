/*
 * The start: runs the app under Robolectric with the phone and card stand-ins (Phone.kt,
 * StandInCard.kt), as a user would. It is not a test: stubs/start runs it with the steps given on
 * its command line, in order:
 *   nfc=on|off|absent   the phone's NFC (before the app opens; on by default)
 *   card=FILE           a card file touches the phone
 *   tap=TEXT            tap what shows TEXT (scrolling the list to it if needed)
 *   type=TEXT           enter TEXT in the open text field
 * After each step it prints the texts on the screen and what the app opened; at the end it writes
 * target/screen.png.
 */
package de.norvadex.mfcbalance.stubs

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Taps what shows [text], first scrolling the list to it when it is not composed yet. */
fun ComposeTestRule.tap(text: String) {
    if (onAllNodesWithText(text).fetchSemanticsNodes().isEmpty())
        onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))
    onAllNodesWithText(text).onFirst().performClick()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun run() {
        val steps = System.getProperty("steps", "").lines().map { it.trim() }.filter { it.isNotEmpty() }
        Phone.start(steps.lastOrNull { it.startsWith("nfc=") }?.substringAfter("=") ?: "on")
        show("start")
        for (step in steps.filterNot { it.startsWith("nfc=") }) {
            val arg = step.substringAfter("=")
            when (step.substringBefore("=")) {
                "card" -> Phone.touch(StandInCard.fromFile(File(arg)))
                "tap" -> rule.tap(arg)
                "type" -> rule.onNode(hasSetTextAction()).performTextReplacement(arg)
                else -> error("unknown step '$step'")
            }
            show(step)
        }
        val dialogs = rule.onAllNodes(isDialog())
        val top = if (dialogs.fetchSemanticsNodes().isEmpty()) rule.onAllNodes(isRoot()).onFirst() else dialogs.onLast()
        val screen = top.captureToImage().asAndroidBitmap()
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: target/screen.png")
    }

    private fun show(step: String) {
        rule.waitForIdle()
        Thread.sleep(500) // lets work off the main thread (the licence list loading) land
        rule.waitForIdle()
        println("== $step")
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::printTexts)
        generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }
            .forEach { println("  (opens ${it.action} ${it.dataString ?: ""})") }
    }

    private fun printTexts(node: SemanticsNode) {
        if (!hidden(node.layoutInfo)) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [${it.text}]") }
        }
        node.children.forEach(::printTexts)
    }

    // Home keeps its hidden texts laid out at alpha 0; they are not on the screen.
    private fun hidden(layout: LayoutInfo): Boolean = generateSequence(layout) { it.parentInfo }.any { info ->
        info.getModifierInfo().any { modifier ->
            (modifier.modifier as? InspectableValue)?.inspectableElements?.any { it.name == "alpha" && it.value == 0f } == true
        }
    }
}
