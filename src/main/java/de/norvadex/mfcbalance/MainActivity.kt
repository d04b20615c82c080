/*
 * Hosts the two screens and feeds the Home screen from NFC reads. onResume reports the NFC state
 * and turns reader mode on, and onPause turns it off. Each card found goes to readCard, which
 * reads the number at the place set in the default SharedPreferences, formats it and posts the
 * result to the main thread. The Compose state fields below are what Home shows, so writing to
 * them redraws the screen.
 */
package de.norvadex.mfcbalance

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.text.format.DateUtils
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.preference.PreferenceManager
import de.norvadex.mfcbalance.screen.Home
import de.norvadex.mfcbalance.ui.theme.MFCBalanceTheme
import de.norvadex.mfcbalance.util.BalanceFormatter
import de.norvadex.mfcbalance.util.DebugLog
import de.norvadex.mfcbalance.util.MfcReader

/**
 * Shows Home and Settings under a bottom bar, watches the NFC state and reads each MIFARE Classic
 * card that touches the phone while the app is in front.
 */
class MainActivity : ComponentActivity() {
    /**
     * Compose state that Home reads inside setContent; changing any of these four recomposes it.
     */
    private var instructions by mutableStateOf("")
    private var showNfcSettingsButton by mutableStateOf(false)
    private var balance by mutableStateOf("")
    private var ageString by mutableStateOf("")
    /**
     * A plain field, not state: it only stamps the last good read so that age() can measure from
     * it.
     */
    private var readingTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MFCBalanceTheme {
                val navController = rememberNavController()
                // Saved across configuration changes and shared with the bottom bar, which both
                // reads and sets it.
                val selected = rememberSaveable { mutableIntStateOf(0) }
                Scaffold(bottomBar = { BottomNavigationBar(navController, selected) }) { padding ->
                    NavHost(navController, Screen.Home.route, Modifier.padding(padding)) {
                        composable(Screen.Home.route) {
                            // The debug text is read here, so a scan's log reaches Home on its
                            // next recomposition.
                            Home(instructions, showNfcSettingsButton, balance, ageString, DebugLog.mutableDebugTextRef.value)
                        }
                        composable(Screen.Settings.route, content = ComposableSingletonsMainActivity.settingsDestination)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val adapter = NfcAdapter.getDefaultAdapter(this)
        // The button only helps when NFC hardware is present but switched off.
        showNfcSettingsButton = adapter != null && !adapter.isEnabled
        instructions = when {
            adapter == null -> "This phone has no NFC."
            !adapter.isEnabled -> "NFC is switched off. Switch it on to scan your card."
            else -> "Scan your card at the back of your phone."
        }
        // Reader mode listens for NFC-A tags and skips the NDEF check; readCard is called for each
        // tag found.
        if (adapter != null && adapter.isEnabled) {
            adapter.enableReaderMode(this, ::readCard, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
        }
        // Time has passed while the app was away, so the age text of a balance already shown is
        // worked out again.
        if (balance.isNotEmpty()) ageString = age()
    }

    override fun onPause() {
        super.onPause()
        NfcAdapter.getDefaultAdapter(this)?.takeIf { it.isEnabled }?.disableReaderMode(this)
    }

    // Called for each card, off the main thread on a phone; the result is shown on the main thread.
    private fun readCard(tag: Tag) {
        // The log is cleared first, so the debug text holds only this scan.
        DebugLog.clear()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val reader = MfcReader(tag)
        val number = reader.getNumber(
            preferences.getInt("mfccard_sector", 0),
            MfcReader.hexStringToByteArray(preferences.getString("mfccard_key", "ffffffffffff")!!),
            preferences.getInt("mfccard_block_in_sector", 0),
            preferences.getInt("mfccard_byte_offset_in_block", 0),
            preferences.getInt("mfccard_number_size", 16),
            preferences.getString("mfccard_byteorder", "be")!!
        )
        // A null number, from any failed read, gives a null balance. The display settings default
        // to a divisor of 100 and a "$" symbol.
        val newBalance = number?.let {
            BalanceFormatter.numberFormat(
                it,
                preferences.getInt("balancedisplay_divisor", 100),
                preferences.getString("balancedisplay_currency_symbol", "$")!!
            )
        }
        runOnUiThread {
            if (newBalance == null) {
                balance = ""
                // The reader's instructions then hold the failure text, such as "Authentication
                // Error", and the previous balance is cleared.
                instructions = reader.instructions
            } else {
                balance = newBalance
                readingTime = System.currentTimeMillis()
                ageString = age()
            }
        }
    }

    /**
     * Uses minute resolution: a read made moments ago shows as "0 minutes ago".
     */
    private fun age() =
        DateUtils.getRelativeTimeSpanString(readingTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}
