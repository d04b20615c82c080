package de.norvadex.mfcbalance.util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.math.max

// - Object for Debug Log handling
object DebugLog
{
    // - Mutable states
    private var mutableDebugText = ""
    // Compose state: composables that read value recompose as lines are added. mutableDebugText
    // only supplies the initial value, and all later writes go to the state. The private setter
    // keeps callers from swapping the state object.
    var mutableDebugTextRef: MutableState<String> = mutableStateOf(mutableDebugText)
        private set

    // - Clear debug text
    fun clear()
    {
        mutableDebugTextRef.value = ""
    }

    // - Add debug line
    //   level:
    //   0 = Normal line break, no indentation
    //   1 = First indentation layer
    //   2 = Second indentation layer
    fun addLine(level: Int, line: String)
    {
        // - Add newline character if needed
        if(mutableDebugTextRef.value.length > 0 && level <= 0)
        {
            // Each line already ends in "\n", so this adds a blank line before every level-0 line
            // except the first. Indent is level*3-1 dashes: level 1 gives "--> " and level 2 gives
            // "-----> ".
            mutableDebugTextRef.value += "\n"
        }
        // - Calculate indentation amount
        val indent = (level * 3) - 1
        // - Add indentation/break
        mutableDebugTextRef.value += "-".repeat(max(0, indent)) + (if(level > 0) "> " else "")
        // - Add message
        mutableDebugTextRef.value += line + "\n"
    }
}
