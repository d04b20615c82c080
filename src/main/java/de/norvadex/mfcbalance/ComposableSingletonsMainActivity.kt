/*
 * Keeps one destination lambda that draws Settings; it ignores its NavBackStackEntry, so no
 * arguments reach that screen.
 */
package de.norvadex.mfcbalance

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.norvadex.mfcbalance.screen.Settings

public object ComposableSingletonsMainActivity {
  internal val settingsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Settings()
  }
}
