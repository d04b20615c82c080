/*
 * Draws the app's single screen: a card that shows either a scanned balance or scan instructions,
 * plus an optional debug text. Home only adds scrolling and outer padding, then hands all five
 * strings to BalanceCard. BalanceCard treats an empty balance as "nothing scanned yet" and uses it
 * to pick which layer is visible. The two previews call Home with fixed strings, one for each of
 * those two states.
 */
package de.norvadex.mfcbalance.screen

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.preference.PreferenceManager
import de.norvadex.mfcbalance.R
import de.norvadex.mfcbalance.ui.theme.MFCBalanceTheme

/**
 * The caller owns all state. An empty balance string means no result to show, and the other
 * strings are shown or hidden from that one test.
 */
@Composable
fun Home(
    instructions: String,
    showNfcSettingsButton: Boolean,
    balance: String,
    ageString: String,
    debugText: String
) {
    // The scroll state lives here, so long debug output can be scrolled past the card instead of
    // being clipped.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            BalanceCard(instructions, showNfcSettingsButton, balance, ageString, debugText)
        }
    }
}

@Composable
fun BalanceCard(
    instructions: String,
    showNfcSettingsButton: Boolean,
    balance: String,
    ageString: String,
    debugText: String
) {
    // An outer card in the surface colour holds the highlighted balance card and, below it, the
    // optional debug text, so both share one background.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        )
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
            )
        ) {
            // Box stacks the balance column and the instructions column in the same space. They
            // are switched by alpha, not removed, so the box keeps the size of the larger layer
            // and the card does not jump in height after a scan.
            Box(
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // When the balance is empty, the placeholder "---" is still laid out but drawn
                    // at alpha 0. It reserves the height of the 42sp line, so the card is as tall
                    // before a scan as after. For example, with "" the card shows an invisible
                    // "---", and with "12,37" it shows "12,37" in bold.
                    Text(
                        text = balance.ifEmpty { "---" },
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(if (balance.isNotEmpty()) 1f else 0f)
                            .padding(top = 16.dp),
                        fontSize = 42.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    // The age text is hidden by the same empty-balance test, so a stale age never
                    // shows without its balance.
                    Text(
                        text = ageString,
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(if (balance.isEmpty()) 0f else 1f),
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.End
                    )
                }
                // This column is the inverse layer: fully visible when the balance is empty,
                // transparent otherwise.
                Column(
                    modifier = Modifier
                        .alpha(if (balance.isEmpty()) 1f else 0f),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = instructions,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                    )
                    // Alpha only hides content and leaves it in the layout, so the button is also
                    // left out of composition once a balance exists. Otherwise an invisible button
                    // would sit over the balance.
                    if (showNfcSettingsButton && balance.isEmpty()) {
                        val context = LocalContext.current
                        // Keyed on the context, the click lambda is created again only when the
                        // context changes, so Button gets the same onClick on each recomposition.
                        val onClick = remember<() -> Unit>(context) {
                            {
                                // This opens the system NFC settings page, so the user can turn
                                // NFC on and then scan.
                                context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                            }
                        }
                        Button(onClick = onClick) { Text(stringResource(R.string.open_nfc_settings)) }
                    }
                }
            }
        }
        // Debug text appears only when the "debugging_enabled" preference is true (false if unset)
        // or when rendering in a tool preview, so both previews show it without needing stored
        // settings.
        if (PreferenceManager.getDefaultSharedPreferences(LocalContext.current)
                .getBoolean("debugging_enabled", false) || LocalInspectionMode.current
        )
            Column {
                // Trailing whitespace is cut so the padding below the last debug line stays even.
                Text(
                    text = debugText.trimEnd(),
                    modifier = Modifier.padding(16.dp),
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace,
                    lineHeight = 16.sp
                )
            }
    }
}

/**
 * This preview shows the state before a scan: an empty balance, so the instructions layer is
 * visible and there is no settings button.
 */
@Preview
@Composable
fun HomePreview() {
    MFCBalanceTheme {
        Home(
            "Scan your card at the back of your phone.",
            false,
            "",
            "",
            ""
        )
    }
}

/**
 * This preview shows the state after a scan, with a balance, an age and multi-line debug output,
 * to check the monospace block and scrolling.
 */
@Preview
@Composable
fun HomePreviewScanned() {
    MFCBalanceTheme {
        Home(
            "Scan your card at the back of your phone.",
            false,
            "12,37",
            "about 2 hours ago",
            "TAG: Tech [android.nfc.tech.NfcA, android.nfc.tech.MifareClassic, android.nfc.tech.NdefFormatable]\nID: [12, 34, 56, 78]\nTYPE: MIFARE_CLASSIC\nMANUFACTURER: NXP Semiconductors\nSIZE: 1024\nBLOCK COUNT: 64\nSECTOR COUNT: 16\n\nCard type: MIFARE Classic 1K -- Mifare Classic 1K or equivalent SmartMX-based Java Card\n\n00 01 02 03 04 05 06 07 08 09 0a 0b 0c 0d 0e 0f  ........\n00 00 00 00 00 00 80 81 82 83 84 85 86 87 88 89  ........\n06 09 00 00 83 08 0d 44 08 08 44 08 08 44 08 08  ...D..D..D..\nff ff ff ff ff ff ff 07 80 00 00 00 00 00 00 00  ........\n00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00  ........\n00 00 00 00 00 00 ff ff ff ff ff ff 00 00 ff ff  ........\nff ff ff ff ff ff ff 07 80 00 00 00 00 00 00 00  ........\nb4 89 0a 15 05 04 52 12 4a 0a 7f 5b e7 b5 12 1c  ......R.J..[...\nff ff ff ff ff ff ff 07 80 00 00 00 00 00 00 00  ........\n12 37 0c 1a 01 00 08 00 00 00 00 00 00 00 00 00  .7..........\n00 00 00 00 00 00 ff ff ff ff ff ff ff ff ff ff  ........\n00 00 00 00 00 00 ff ff ff ff ff ff ff ff ff ff  ........\nff ff ff ff ff ff ff 07 80 00 00 00 00 00 00 00  ........\n00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00  ........\n00 00 00 00 00 00 ff ff ff ff ff ff ff ff ff ff  ........\nff ff ff ff ff ff ff 07 80 00 00 00 00 00 00 00  ........\n00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00  ........\n00 00 00 00 00 00 ff ff ff ff ff ff ff ff ff ff  ........\nff ff ff ff ff ff ff 07 80 00 00 00 00 00 00 00  ........\n34 31 32 33 37 34 c6 f7 a6 1b 3b 9b e3 5d 4a 25  1273..;..]J%\n00 00 00 00 00 00 ff ff ff ff ff ff 00 00 ff ff  ........\nff ff ff ff ff ff ff 07 80 00 00 00 00 00 00 00  ........\n00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00  ........\n00 00 00 00 00 00 ff ff ff ff ff ff 00 00 ff ff  ........\nff ff ff ff ff ff ff 07 80 00 00 00 00 00 00 00  ........"
        )
    }
}
