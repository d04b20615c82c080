/*
 * Binds a stored preference to a text-field row in two forms: a generic extension function, and a
 * class whose invoke does the same with values typed as Any?. Each gets the state for key with
 * defaultValue, then hands it to TextFieldPreference, wrapping title, icon and summary so they
 * receive the current state.value.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import me.zhanghai.compose.preference.TextFieldPreference
import me.zhanghai.compose.preference.rememberPreferenceState

@Composable
fun <T> LazyItemScope.TextFieldPreferenceItem(
  key: String,
  defaultValue: T,
  valueToText: (T) -> String,
  textToValue: (String) -> T?,
  modifier: Modifier = Modifier,
  title: @Composable (T) -> Unit,
  textField: @Composable (TextFieldValue, (TextFieldValue) -> Unit, () -> Unit) -> Unit,
  icon: @Composable ((T) -> Unit)? = null,
  summary: @Composable ((T) -> Unit)? = null
) {
  // State for the value saved under key, with defaultValue as its fallback; the title, icon and
  // summary lambdas below read it.
  val state = rememberPreferenceState(key, defaultValue)
  // Icon and summary take the value as an argument, so each is wrapped into a no-argument
  // composable that reads state.value; a null slot stays null.
  TextFieldPreference(
    state = state,
    title = { title(state.value) },
    textToValue = textToValue,
    modifier = modifier,
    enabled = true,
    icon = icon?.let { iconContent -> @Composable { iconContent(state.value) } },
    summary = summary?.let { summaryContent -> @Composable { summaryContent(state.value) } },
    valueToText = valueToText,
    textField = textField
  )
}

// List item showing a text field preference bound to the value stored under [key].
class TextFieldPreferenceItem(
    private val textToValue: (String) -> Any?,
    private val modifier: Modifier,
    private val icon: (@Composable (Any?) -> Unit)?,
    private val summary: (@Composable (Any?) -> Unit)?,
    private val valueToText: (Any?) -> String,
    private val textField: @Composable (TextFieldValue, (TextFieldValue) -> Unit, () -> Unit) -> Unit,
    private val key: String,
    private val defaultValue: Any?,
    private val title: @Composable (Any?) -> Unit

) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Same state lookup as the function form, so both forms share one stored value when given
        // an equal key.
        val state = rememberPreferenceState(key, defaultValue)
        TextFieldPreference(
            state = state,
            textToValue = textToValue,
            modifier = modifier,
            valueToText = valueToText,
            textField = textField,
            title = { title(state.value) },
            icon = icon?.let { { it(state.value) } },
            summary = summary?.let { { it(state.value) } })
    }
}
