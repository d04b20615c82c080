package de.norvadex.mfcbalance.util

import java.util.Locale

// - Object for balance formatting
object BalanceFormatter
{
    // - Returns formatted number string
    fun numberFormat(number: UInt, divisor: Int, currencySymbol: String): String
    {
        // -- Debug output
        DebugLog.addLine(0, "Building format string")
        // -- Generate number format string
        var formatString = when (divisor) {
            // The divisor sets the decimal places. For example, 1234 with divisor 100 and "€"
            // gives 12.34, printed as "12.34 €". Any other divisor yields an empty format string
            // and so an empty result. Locale.ROOT keeps "." as the decimal separator.
            1 -> "%.0f"
            10 -> "%.1f"
            100 -> "%.2f"
            1000 -> "%.3f"
            else -> ""
        }
        // -- Add currency symbol (unknown symbols yield an empty format string)
        formatString = when (currencySymbol) {
            "€" -> "$formatString $currencySymbol"
            "\$", "£", "¥" -> "$currencySymbol $formatString"
            "none" -> formatString
            else -> ""
        }
        // -- Debug output
        DebugLog.addLine(1, "Format string: '$formatString'")
        // -- Debug output
        DebugLog.addLine(0, "Applying divisor")
        // -- Divide number with number format divisor
        val numberDouble = number.toDouble() / divisor
        // -- Debug output
        DebugLog.addLine(1, "Number double: $numberDouble")
        // -- Debug output
        DebugLog.addLine(0, "Applying formatting")
        // -- Format number string according to number format string
        val balanceResult = String.format(Locale.ROOT, formatString, numberDouble)
        // -- Debug output
        DebugLog.addLine(1, "Number string: '$balanceResult'")
        // -- Return
        return balanceResult
    }
}
