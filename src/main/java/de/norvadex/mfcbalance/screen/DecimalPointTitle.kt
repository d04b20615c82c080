package de.norvadex.mfcbalance.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DecimalPointTitle(
    private val state: MutableState<Any?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Needs a Number; null or any other type throws here.
        state.value as Number
        Text("Decimal Point Position")
    }

}
