/*
 * Adds a settings list item that opens a full-screen licence dialog. Whether the dialog is open is
 * a saved flag kept inside the item. A click sets the flag, and back or Close clears it.
 */
package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mikepenz.aboutlibraries.ui.compose.android.produceLibraries
import com.mikepenz.aboutlibraries.ui.compose.m3.LibrariesContainer
import de.norvadex.mfcbalance.R
import me.zhanghai.compose.preference.Preference

/**
 * A preference item that opens, over the settings screen, the licences of the libraries the app
 * uses, as listed in res/raw/aboutlibraries.json. Back or "Close" closes it again.
 */
fun LazyListScope.licenseView(
    key: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // The key ties the saved open flag to this item across recompositions and scrolling.
    item(key = key, contentType = "LicenseView") {
        var open by rememberSaveable { mutableStateOf(false) }
        Preference(title = title, modifier = modifier, onClick = { open = true })
        if (open) {
            // Turning off the platform default width lets the Surface fill the whole screen.
            Dialog(
                onDismissRequest = { open = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                Surface(Modifier.fillMaxSize()) {
                    Column {
                        // The list loads off the main thread and appears once it has loaded.
                        val libraries by produceLibraries(R.raw.aboutlibraries)
                        // weight(1f) gives the list whatever height the Close button leaves, so
                        // the button stays on screen under a long list.
                        LibrariesContainer(libraries, Modifier.fillMaxWidth().weight(1f))
                        TextButton(onClick = { open = false }) { Text("Close") }
                    }
                }
            }
        }
    }
}
