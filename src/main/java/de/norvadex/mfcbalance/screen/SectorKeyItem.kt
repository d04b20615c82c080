/*
 * Shows a lazy-list preference row titled "Sector Key" whose title ignores the stored value; every
 * other argument goes unchanged to TextFieldPreferenceItem, which keeps the value under key and
 * converts between the stored T and the editable text.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

@Composable
fun <T> LazyItemScope.SectorKeyItem(
  key: String,
  defaultValue: T,
  valueToText: (T) -> String,
  textToValue: (String) -> T?,
  modifier: Modifier = Modifier,
  textField: @Composable (TextFieldValue, (TextFieldValue) -> Unit, () -> Unit) -> Unit,
  icon: @Composable ((T) -> Unit)? = null,
  summary: @Composable ((T) -> Unit)? = null
) {
  TextFieldPreferenceItem(
    key = key,
    defaultValue = defaultValue,
    valueToText = valueToText,
    textToValue = textToValue,
    modifier = modifier,
    title = { Text("Sector Key") },
    textField = textField,
    icon = icon,
    summary = summary
  )
}
