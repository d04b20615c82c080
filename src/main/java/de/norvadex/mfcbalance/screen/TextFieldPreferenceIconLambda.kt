/*
 * Wraps an icon composable that takes the field text, passing it the state's current value when
 * invoked.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TextFieldPreferenceIconLambda(
    private val icon: @Composable ((text: String) -> Unit),
    private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        icon(state.value)
    }
}
