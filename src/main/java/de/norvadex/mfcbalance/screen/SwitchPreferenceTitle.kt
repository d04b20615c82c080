/*
 * Draws the fixed title text of the debug switch.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SwitchPreferenceTitle(
    private val state: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Reading the value makes this title recompose when the state changes, although the text
        // does not depend on it.
        state.value
        Text("Debug Mode")
    }
}
