/*
 * Wraps a summary composable that takes the checked flag, feeding it the shared switch state's
 * current value on each call.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SwitchPreferenceSummaryLambda(
    private val summary: @Composable ((isChecked: Boolean) -> Unit),
    private val state: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        summary(state.value)
    }
}
