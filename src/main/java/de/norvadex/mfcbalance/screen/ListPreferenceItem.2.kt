package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.zhanghai.compose.preference.ListPreference
import me.zhanghai.compose.preference.ListPreferenceType
import me.zhanghai.compose.preference.rememberPreferenceState

/**
 * Holds the settings for one list preference; each call reads the current value from the state for
 * `key`.
 */
internal class ListPreferenceItem<T>(
    private val values: List<T>,
    private val modifier: Modifier,
    private val icon: @Composable ((value: T) -> Unit)?,
    private val summary: @Composable ((value: T) -> Unit)?,
    private val type: ListPreferenceType,
    private val valueToText: (T) -> String,
    private val item: @Composable ((T, T, () -> Unit) -> Unit),
    private val key: String,
    private val defaultValue: T,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // The state is looked up by `key`; `defaultValue` is used until a value is stored.
        val state = rememberPreferenceState(key = key, defaultValue = defaultValue)

        // Read the value so this item recomposes when it changes.
        state.value

        ListPreference(
            state = state,
            values = values,
            title = { ListPreferenceValueLambda(state)() },
            modifier = modifier,
            enabled = true,
            icon = icon?.let { iconContent -> @Composable { ListPreferenceIconLambda(iconContent, state)() } },
            summary = summary?.let { summaryContent -> @Composable { ListPreferenceSummaryLambda(summaryContent, state)() } },
            type = type,
            valueToText = valueToText,
            item = item,
        )
    }
}
