/*
 * Fixes each screen to one route string; a when over Screen needs no else branch.
 */
package de.norvadex.mfcbalance

sealed class Screen(val route: String) {
    data object Home : Screen("home_screen")
    data object Settings : Screen("settings_screen")
}
