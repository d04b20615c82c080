package de.norvadex.mfcbalance.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * ListPreferenceItem has no title of its own, so the title shows the current value.
 */
class ListPreferenceItemTitle(
    private val state: MutableState<Any?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(AnnotatedStringValueToText(state.value))
    }

}
