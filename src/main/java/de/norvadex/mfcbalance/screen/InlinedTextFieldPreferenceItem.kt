/*
 * Wraps the compose preference library's TextFieldPreference in a reusable object. The constructor
 * captures the key, default value, text conversions and optional icon and summary slots. Each call
 * inside a lazy list binds state to that key and draws an editable row titled with a fixed string.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import me.zhanghai.compose.preference.TextFieldPreference
import me.zhanghai.compose.preference.rememberPreferenceState

// List item for the byte offset setting, bound to the value stored under [key].
class InlinedTextFieldPreferenceItem(
    private val textToValue: (String) -> Any?,
    private val modifier: Modifier,
    private val icon: (@Composable (Any?) -> Unit)?,
    private val summary: (@Composable (Any?) -> Unit)?,
    private val valueToText: (Any?) -> String,
    private val textField: @Composable (TextFieldValue, (TextFieldValue) -> Unit, () -> Unit) -> Unit,
    private val key: String,
    private val defaultValue: Any?

) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // State is keyed by key with defaultValue as the fallback, so every item built with the
        // same key shares one stored value.
        val state = rememberPreferenceState(key, defaultValue)
        // The optional icon and summary slots are re-wrapped to receive state.value, so they
        // redraw from the current stored value whenever it changes.
        TextFieldPreference(
            state = state,
            textToValue = textToValue,
            modifier = modifier,
            valueToText = valueToText,
            textField = textField,
            title = {
                Text(
                    "Byte Offset in Block"
                )
            },
            icon = icon?.let { { it(state.value) } },
            summary = summary?.let { { it(state.value) } }
        )
    }
}
