/*
 * Shows a fixed title for the currency-symbol preference row.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CurrencySymbolTitle(
    private val state: MutableState<Any?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Needs a String; null or any other type throws here.
        state.value as String
        Text("Currency Symbol")
    }

}
