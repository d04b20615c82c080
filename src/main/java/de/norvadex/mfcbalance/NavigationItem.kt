/*
 * Bundles a label, a vector icon and a route string; equality compares all three.
 */
package de.norvadex.mfcbalance

import androidx.compose.ui.graphics.vector.ImageVector

data class NavigationItem(
    val title: String,
    val icon: ImageVector,
    val route: String
)
