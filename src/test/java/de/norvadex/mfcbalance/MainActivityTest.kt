/*
 * Runs the whole app under Robolectric through Phone and checks what the screen shows. It covers
 * the start state, switching screens with the bar and with back, balances and error texts after
 * card touches, the NFC-off and no-NFC cases, and the debug switch. Preferences are written
 * straight before a touch, because readCard reads them afresh on each scan.
 */
package de.norvadex.mfcbalance

import android.content.Context
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.provider.Settings
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.norvadex.mfcbalance.stubs.Phone
import de.norvadex.mfcbalance.stubs.StandInCard
import de.norvadex.mfcbalance.stubs.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * An empty rule: Phone.start launches the activity itself, and the rule then finds its
     * composition.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext<Context>())
    /**
     * A getter, so each use reads a new card from the file; a change such as answersBeforeLoss
     * affects only that one touch.
     */
    private val sampleCard get() = StandInCard.fromFile(File("stubs/sample-card.txt"))

    @Test fun startShowsHomeAndBottomBar() {
        Phone.start()
        rule.onNodeWithText("Scan your card at the back of your phone.").assertExists()
        rule.onNodeWithText("Home").assertIsSelected()
        rule.onNodeWithText("Settings").assertIsNotSelected()
    }

    @Test fun bottomBarSwitchesScreens() {
        val scenario = Phone.start()
        rule.tap("Settings")
        rule.onNodeWithText("Balance Sector").assertExists()
        rule.onNodeWithText("Settings").assertIsSelected()
        rule.onNodeWithText("Home").assertIsNotSelected()
        rule.tap("Home")
        rule.onNodeWithText("Scan your card at the back of your phone.").assertExists()
        rule.onNodeWithText("Home").assertIsSelected()
        rule.tap("Settings")
        // Lets navigation to Settings settle before back is pressed, so back pops Settings and the
        // bar's route watcher marks Home.
        rule.waitForIdle()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Scan your card at the back of your phone.").assertExists()
        rule.onNodeWithText("Home").assertIsSelected()
    }

    @Test fun scanShowsBalanceFromConfiguredPlace() {
        preferences.edit().putInt("mfccard_sector", 1).commit()
        Phone.start()
        Phone.touch(sampleCard)
        // Sector 1 holds 1235, which the default divisor of 100 shows as "$ 12.35".
        rule.onNodeWithText("$ 12.35").assertExists()
        rule.onNodeWithText("0 minutes ago").assertExists()
    }

    @Test fun scanErrorsShowReaderInstructions() {
        Phone.start()
        Phone.touch(sampleCard)
        // With default settings, sector 0 is read.
        rule.onNodeWithText("$ 494.07").assertExists()
        preferences.edit().putString("mfccard_key", "112233445566").commit()
        Phone.touch(sampleCard)
        rule.onNodeWithText("Authentication Error").assertExists()
        // A failed scan clears the balance shown before it.
        rule.onNodeWithText("$ 494.07").assertDoesNotExist()
        preferences.edit().putInt("mfccard_sector", 20).commit()
        Phone.touch(sampleCard)
        rule.onNodeWithText("Sector (20) out of Range (0 - 15)").assertExists()
        preferences.edit().clear().putInt("mfccard_byte_offset_in_block", 15).commit()
        Phone.touch(sampleCard)
        // The default number size is 16 bits, or two bytes, so the last offset in a 16-byte block
        // is 14.
        rule.onNodeWithText("Byte Offset (15) out of Range (0 - 14)").assertExists()
        preferences.edit().clear().commit()
        // One answer lets authentication through, and the read after it finds the card gone.
        Phone.touch(sampleCard.apply { answersBeforeLoss = 1 })
        rule.onNodeWithText("Read Error").assertExists()
        // A tag that offers only NFC-A, not MIFARE Classic, is refused.
        val nfcAOnly = Tag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.NFC_A), arrayOf(Bundle()), 1, 1L, sampleCard)
        Phone.touch(nfcAOnly)
        rule.onNodeWithText("Incompatible Tag").assertExists()
    }

    @Test fun nfcOffShowsButtonToNfcSettings() {
        val scenario = Phone.start("off")
        rule.onNodeWithText("NFC is switched off. Switch it on to scan your card.").assertExists()
        rule.onNodeWithText("Open NFC Settings").performClick()
        // The button starts the system's NFC settings screen.
        scenario.onActivity { assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(it).nextStartedActivity.action) }
    }

    @Test fun noNfcHardwareIsTold() {
        Phone.start("absent")
        rule.onNodeWithText("This phone has no NFC.").assertExists()
        rule.onNodeWithText("Open NFC Settings").assertDoesNotExist()
    }

    @Test fun debugSwitchShowsLastScanLog() {
        Phone.start()
        Phone.touch(sampleCard)
        // The scan's log is kept but hidden until "NFC Card Info" is switched on. It survives the
        // switch between screens because only the next scan clears it.
        rule.onNodeWithText("Getting MifareClassic tag object", substring = true).assertDoesNotExist()
        rule.tap("Settings")
        rule.tap("NFC Card Info")
        rule.tap("Home")
        rule.onNodeWithText("Getting MifareClassic tag object", substring = true).assertExists()
        rule.onNodeWithText("Number string: '$ 494.07'", substring = true).assertExists()
    }
}
