/*
 * Checks DebugLog's layout. Each level adds three dashes to the arrow, a level-0 line that follows
 * others gets a blank line before it, and clear() empties the text.
 */
package de.norvadex.mfcbalance.util

import org.junit.Assert.assertEquals
import org.junit.Test

class DebugLogTest {
    @Test fun levelsIndentAndNewSectionsAreSpaced() {
        DebugLog.clear()
        DebugLog.addLine(0, "Reading data")
        DebugLog.addLine(1, "Connected")
        DebugLog.addLine(2, "Success!")
        DebugLog.addLine(0, "Extracting number")
        assertEquals("Reading data\n--> Connected\n-----> Success!\n\nExtracting number\n", DebugLog.mutableDebugTextRef.value)
        DebugLog.clear()
        assertEquals("", DebugLog.mutableDebugTextRef.value)
    }
}
