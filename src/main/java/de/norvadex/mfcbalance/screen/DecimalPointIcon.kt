/*
 * Adapts a value-taking icon into a no-argument composable by passing it the state's current
 * value.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DecimalPointIcon(
    private val icon: @Composable (value: Any?) -> Unit,
    private val state: MutableState<Any?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        icon(state.value)
    }

}
