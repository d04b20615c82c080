/*
 * Composes a list preference row whose chosen value is persisted under key. Each composition
 * fetches the stored state, wraps it in title, icon and summary adapters that receive that state,
 * and passes them with the caller's options to ListPreference.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import me.zhanghai.compose.preference.ListPreference
import me.zhanghai.compose.preference.ListPreferenceType
import me.zhanghai.compose.preference.rememberPreferenceState

class ListPreferenceItem(
    private val values: List<Any?>,
    private val modifier: Modifier,
    private val icon: (@Composable (value: Any?) -> Unit)?,
    private val summary: (@Composable (value: Any?) -> Unit)?,
    private val type: ListPreferenceType,
    private val valueToText: (Any?) -> AnnotatedString,
    private val item: @Composable (value: Any?, currentValue: Any?, onClick: () -> Unit) -> Unit,
    private val key: String,
    private val defaultValue: Any?
) : @Composable (LazyItemScope) -> Unit {

    /**
     * Lets the object serve as lazy list item content; the scope is not used.
     */
    @Composable override fun invoke(scope: LazyItemScope) {
        invoke()
    }
    @Composable
    operator fun invoke() {
        // Yields the state stored under key, starting from defaultValue when nothing is stored
        // yet.
        val state = rememberPreferenceState(key, defaultValue)
        val title = ListPreferenceItemTitle(state)
        // Reading the value here subscribes this composition to changes of the stored value.
        state.value
        // Adapters are built only for callbacks the caller supplied; otherwise null is passed on.
        val icon = if (icon != null) ListPreferenceItemIcon(icon, state) else null
        val summary = if (summary != null) ListPreferenceItemSummary(summary, state) else null
        ListPreference(
            state,
            values,
            title,
            modifier,
            true,
            icon,
            summary,
            type,
            valueToText,
            item
        )
    }

}
