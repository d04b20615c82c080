package de.norvadex.mfcbalance

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.norvadex.mfcbalance.screen.Settings

public object `ComposableSingletons$MainActivityKt` {
  /**
   * Ignores the back stack entry and always renders Settings.
   */
  internal val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    Settings()
  }
}
