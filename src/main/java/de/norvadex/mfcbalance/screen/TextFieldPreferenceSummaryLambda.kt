/*
 * Wraps a summary composable that takes the field text, feeding it the state's current string each
 * time it is invoked.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TextFieldPreferenceSummaryLambda(
    private val summary: @Composable ((text: String) -> Unit),
    private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        summary(state.value)
    }
}
