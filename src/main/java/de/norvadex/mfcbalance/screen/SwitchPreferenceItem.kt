/*
 * Renders one switch preference row bound to a stored boolean, and hands the same remembered state
 * to its title, icon and summary wrappers.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.zhanghai.compose.preference.SwitchPreference
import me.zhanghai.compose.preference.rememberPreferenceState

internal class SwitchPreferenceItem(
    private val modifier: Modifier,
    private val icon: @Composable ((isChecked: Boolean) -> Unit)?,
    private val summary: @Composable ((isChecked: Boolean) -> Unit)?,
    private val key: String,
    private val defaultValue: Boolean,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // Gets the remembered state for key, with defaultValue as its starting value.
        val state = rememberPreferenceState(key = key, defaultValue = defaultValue)

        // Read the value so this item recomposes when it changes.
        state.value

        // A null icon or summary stays null, so that slot stays empty. Otherwise each lambda is
        // wrapped so it receives the current checked value. The row is always enabled.
        SwitchPreference(
            state = state,
            title = { SwitchPreferenceTitle(state)() },
            modifier = modifier,
            enabled = true,
            icon = icon?.let { iconContent -> @Composable { SwitchPreferenceIconLambda(iconContent, state)() } },
            summary = summary?.let { summaryContent -> @Composable { SwitchPreferenceSummaryLambda(summaryContent, state)() } },
        )
    }
}
