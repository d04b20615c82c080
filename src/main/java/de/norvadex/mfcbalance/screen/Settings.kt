package de.norvadex.mfcbalance.screen

import androidx.compose.runtime.Composable
import me.zhanghai.compose.preference.ProvidePreferenceLocals

/**
 * The settings screen; each setting is read from and saved to the default SharedPreferences.
 */
@Composable
fun Settings() {
    ProvidePreferenceLocals(content = SettingsScreenContent)
}
