/*
 * Checks the settings screen from end to end. A number or key typed into a setting's dialog is
 * saved only when valid, the display choices change how the next scan shows the balance, and the
 * website and licence items open what they should.
 */
package de.norvadex.mfcbalance

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.norvadex.mfcbalance.stubs.Phone
import de.norvadex.mfcbalance.stubs.StandInCard
import de.norvadex.mfcbalance.stubs.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext<Context>())
    private val sampleCard get() = StandInCard.fromFile(File("stubs/sample-card.txt"))

    /**
     * Opens a setting's text dialog, replaces its text and presses OK.
     */
    private fun enter(setting: String, text: String) {
        rule.tap(setting)
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        rule.tap("OK")
    }

    @Test fun cardReadingSettingIsCheckedSavedAndUsedByNextScan() {
        Phone.start()
        rule.tap("Settings")
        enter("Balance Sector", "40")
        // Sector 40 is refused: the dialog stays open and nothing is stored.
        rule.onNode(hasSetTextAction()).assertExists()
        assertFalse(preferences.contains("mfccard_sector"))
        rule.onNode(hasSetTextAction()).performTextReplacement("1")
        rule.tap("OK")
        rule.onNode(hasSetTextAction()).assertDoesNotExist()
        assertEquals(1, preferences.getInt("mfccard_sector", 0))
        // Eleven hex digits are refused as a key. Cancel then leaves the key unset, so the scan
        // below reads sector 1 with the default key.
        enter("Sector Key", "fffffffffff")
        rule.onNode(hasSetTextAction()).assertExists()
        rule.tap("Cancel")
        assertFalse(preferences.contains("mfccard_key"))
        rule.tap("Home")
        Phone.touch(sampleCard)
        rule.onNodeWithText("$ 12.35").assertExists()
    }

    @Test fun balanceDisplaySettingsChangeNextBalance() {
        preferences.edit().putInt("mfccard_sector", 1).commit()
        Phone.start()
        rule.tap("Settings")
        rule.tap("Decimal Point")
        // Tenths means a divisor of 10, so the sample's 1235 shows as 123.5, and the euro sign
        // goes after the number.
        rule.tap("Tenths (eg. 27.4)")
        rule.tap("Currency Symbol")
        rule.tap("€")
        rule.tap("Home")
        Phone.touch(sampleCard)
        rule.onNodeWithText("123.5 €").assertExists()
    }

    @Test fun websiteOpensInBrowser() {
        val scenario = Phone.start()
        rule.tap("Settings")
        rule.tap("MFC Balance App Website")
        scenario.onActivity {
            val intent = shadowOf(it).nextStartedActivity
            // The item hands the site address to whichever app handles VIEW.
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://mfcbalance.example", intent.dataString)
        }
    }

    @Test fun licenseViewListsLibrariesFromJson() {
        Phone.start()
        rule.tap("Settings")
        rule.tap("License and Attribution")
        // The licence list loads off the main thread, so the test waits up to 10 seconds for it.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("AboutLibraries Core")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Activity Compose").assertExists()
        rule.tap("Close")
        // Close dismisses the dialog along with its list.
        rule.onNodeWithText("AboutLibraries Core").assertDoesNotExist()
    }
}
