/*
 * Wraps an icon composable that takes the checked flag so callers can invoke it with no arguments.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SwitchPreferenceIconLambda(
    private val icon: @Composable ((isChecked: Boolean) -> Unit),
    private val state: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        icon(state.value)
    }
}
