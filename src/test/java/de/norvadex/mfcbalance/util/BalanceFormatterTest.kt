/*
 * Checks how BalanceFormatter turns a raw unsigned number into text: the divisor sets the decimal
 * places, and the symbol goes before or after the number.
 */
package de.norvadex.mfcbalance.util

import org.junit.Assert.assertEquals
import org.junit.Test

class BalanceFormatterTest {
    @Test fun divisorSetsDecimalPlaces() {
        assertEquals("$ 1235", BalanceFormatter.numberFormat(1235u, 1, "$"))
        assertEquals("$ 123.5", BalanceFormatter.numberFormat(1235u, 10, "$"))
        assertEquals("$ 12.35", BalanceFormatter.numberFormat(1235u, 100, "$"))
        assertEquals("$ 1.235", BalanceFormatter.numberFormat(1235u, 1000, "$"))
        // Divisor 7, like the unknown symbol "CHF", gives an empty string.
        assertEquals("", BalanceFormatter.numberFormat(1235u, 7, "none"))
    }

    @Test fun currencySymbolStandsBeforeOrAfter() {
        assertEquals("12.35 €", BalanceFormatter.numberFormat(1235u, 100, "€"))
        assertEquals("£ 12.35", BalanceFormatter.numberFormat(1235u, 100, "£"))
        assertEquals("¥ 12.35", BalanceFormatter.numberFormat(1235u, 100, "¥"))
        assertEquals("12.35", BalanceFormatter.numberFormat(1235u, 100, "none"))
        assertEquals("", BalanceFormatter.numberFormat(1235u, 100, "CHF"))
        // 4294967295 divided by 100 keeps all ten digits, with no sign or overflow.
        assertEquals("42949672.95", BalanceFormatter.numberFormat(UInt.MAX_VALUE, 100, "none"))
    }
}
