/*
 * Renders any preference value as text via toString, so null shows as null.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.ui.text.AnnotatedString

object AnnotatedStringValueToText : (Any?) -> AnnotatedString {

    override fun invoke(value: Any?): AnnotatedString {
      return AnnotatedString(value.toString())
    }

}
