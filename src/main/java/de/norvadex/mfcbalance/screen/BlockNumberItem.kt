/*
 * Shows a lazy-list preference row with a fixed "Block Number in Sector" title, passing every
 * other argument unchanged to TextFieldPreferenceItem, which stores the value under key and
 * converts it to and from text.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

@Composable
fun <T> LazyItemScope.BlockNumberItem(
  key: String,
  defaultValue: T,
  valueToText: (T) -> String,
  textToValue: (String) -> T?,
  modifier: Modifier = Modifier,
  textField: @Composable (TextFieldValue, (TextFieldValue) -> Unit, () -> Unit) -> Unit,
  icon: @Composable ((T) -> Unit)? = null,
  summary: @Composable ((T) -> Unit)? = null
) {
  // The title lambda ignores the stored value it receives, so the heading never changes.
  TextFieldPreferenceItem(
    key = key,
    defaultValue = defaultValue,
    valueToText = valueToText,
    textToValue = textToValue,
    modifier = modifier,
    title = { Text("Block Number in Sector") },
    textField = textField,
    icon = icon,
    summary = summary
  )
}
