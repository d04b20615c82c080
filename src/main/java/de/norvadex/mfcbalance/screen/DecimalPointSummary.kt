/*
 * Adapts a value-taking summary into a no-argument composable by handing it the state's current
 * value on each composition.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DecimalPointSummary(
    private val summary: @Composable (value: Any?) -> Unit,
    private val state: MutableState<Any?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        summary(state.value)
    }

}
