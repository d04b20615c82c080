/*
 * Builds the settings screen as one lazily composed, full-size column of preference rows grouped
 * under category headers. The preference library stores each row's value under its key string.
 * Card-reading rows pick the sector, sector key, block, byte offset, number width and byte order.
 * Display rows pick a decimal divisor and a currency symbol, followed by a debugging switch and an
 * about section. Text rows check their input in textToValue, so a bad entry is refused and never
 * stored.
 */
package de.norvadex.mfcbalance.screen

import android.content.Intent
import android.net.Uri
import android.nfc.tech.MifareClassic
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import me.zhanghai.compose.preference.listPreference
import me.zhanghai.compose.preference.preference
import me.zhanghai.compose.preference.preferenceCategory
import me.zhanghai.compose.preference.switchPreference
import me.zhanghai.compose.preference.textFieldPreference

internal val SettingsScreenContent: @Composable () -> Unit = {
    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // One width modifier is shared by most rows so they all fill the column.
        val fullWidth = Modifier.fillMaxWidth()

        preferenceCategory(
            key = "cat_mfccard",
            title = { Text("Card Reading") },
            modifier = fullWidth
        )

        // textToValue returns null to reject the entered text
        textFieldPreference(
            key = "mfccard_sector",
            defaultValue = "0",
            title = { Text("Balance Sector") },
            textToValue = {
                if (!Regex("[0-9]+").matches(it)) null
                else it.toIntOrNull()?.takeIf { sector -> sector >= 0 && sector < 40 }
            },
            modifier = fullWidth
        )
        // The key must be exactly 12 hex digits, which is the 6-byte MIFARE Classic key length. It
        // is lowercased so that an entry like "FFFFFFFFFFFF" is stored the same way as the
        // default. valueToText shows the stored string unchanged.
        textFieldPreference(
            key = "mfccard_key",
            defaultValue = "ffffffffffff",
            title = { Text("Sector Key") },
            textToValue = {
                if (!Regex("[0-9a-fA-F]{12}").matches(it)) null
                else it.lowercase()
            },
            modifier = fullWidth,
            valueToText = { it }
        )
        // The upper bound of 16 fits the large sectors of a 4K card. Sectors of 4 blocks still
        // accept 4 to 15 here.
        textFieldPreference(
            key = "mfccard_block_in_sector",
            defaultValue = "0",
            title = { Text("Balance Block") },
            textToValue = {
                if (!Regex("[0-9]+").matches(it)) null
                else it.toIntOrNull()?.takeIf { block -> block >= 0 && block < 16 }
            },
            modifier = fullWidth
        )
        // The offset must fall inside one block, which is 0 to 15 for the 16-byte MIFARE block. As
        // with the rows above, the digit regex rejects "+3" or "-1", which toIntOrNull alone would
        // accept. toIntOrNull still returns null for overflowing input such as "99999999999".
        textFieldPreference(
            key = "mfccard_byte_offset_in_block",
            defaultValue = "0",
            title = { Text("Balance Offset") },
            textToValue = {
                if (!Regex("[0-9]+").matches(it)) null
                else it.toIntOrNull()?.takeIf { offset -> offset >= 0 && offset < MifareClassic.BLOCK_SIZE }
            },
            modifier = fullWidth
        )
        // values are the number size in bits
        listPreference(
            key = "mfccard_number_size",
            defaultValue = 16,
            values = listOf(8, 16, 24, 32),
            title = { Text("Number Size") },
            modifier = fullWidth,
            valueToText = {
                val bytes = it / 8
                AnnotatedString("$bytes Byte" + if (bytes != 1) "s" else "")
            }
        )
        // The label compares against "be" only, so any other stored string is shown as
        // Little-Endian.
        listPreference(
            key = "mfccard_byteorder",
            defaultValue = "be",
            values = listOf("be", "le"),
            title = { Text("Byte Order") },
            modifier = fullWidth,
            valueToText = { AnnotatedString(if (it == "be") "Big-Endian" else "Little-Endian") }
        )
        preferenceCategory(
            key = "cat_balancedisplay",
            title = { Text("Balance Display") },
            modifier = fullWidth
        )
        // The label describes the stored divisor as the decimal position. A raw 2743 with 100
        // reads as 27.43. Values outside the list get an empty label.
        listPreference(
            key = "balancedisplay_divisor",
            defaultValue = 100,
            values = listOf(1, 10, 100, 1000),
            title = { Text("Decimal Point") },
            modifier = fullWidth,
            valueToText = {
                AnnotatedString(
                    when (it) {
                        1 -> "No Decimal Point (eg. 27)"
                        10 -> "Tenths (eg. 27.4)"
                        100 -> "Cents (eg. 27.43)"
                        1000 -> "Thousandths (eg. 27.435)"
                        else -> ""
                    }
                )
            }
        )
        // "none" is stored as that literal string, like the symbols.
        listPreference(
            key = "balancedisplay_currency_symbol",
            defaultValue = "$",
            values = listOf("$", "€", "£", "¥", "none"),
            title = { Text("Currency Symbol") },
            modifier = fullWidth
        )
        preferenceCategory(
            key = "cat_debugging",
            title = { Text("Debugging") },
            modifier = fullWidth
        )
        // Stores a Boolean that is off until the user turns it on.
        switchPreference(
            key = "debugging_enabled",
            defaultValue = false,
            title = { Text("NFC Card Info") },
            modifier = fullWidth
        )
        preferenceCategory(
            key = "cat_about",
            title = { Text("About") },
            modifier = fullWidth
        )
        // This row is given no modifier, unlike its neighbours.
        preference(
            key = "about_website",
            title = { Text("MFC Balance App Website") },
            summary = { Text("View website and more information about the app") }
        ) {
            // The context is read from LocalContext during composition because this click lambda
            // runs outside composition, where composition locals cannot be read. It opens the
            // address with a generic ACTION_VIEW intent.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://mfcbalance.example"))
            )
        }
        // Placed last, under the About category, after the website link.
        licenseView(
            key = "about_libs",
            title = { Text("License and Attribution") },
            modifier = fullWidth
        )
    }
}
