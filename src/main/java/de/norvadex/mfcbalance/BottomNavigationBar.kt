/*
 * Draws the app's bottom bar and keeps its marked item in step with the back stack. The caller
 * owns the selected index, and both taps and the route watcher below write to it. Each index is an
 * item's position in the list. The two previews show the bar in light and night mode.
 */
package de.norvadex.mfcbalance

import android.content.res.Configuration
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import de.norvadex.mfcbalance.ui.theme.MFCBalanceTheme

/**
 * One item per screen; [selected] holds the index of the marked item. A tap marks the item and
 * shows its screen, keeping one copy of each screen on the back stack.
 */
@Composable
fun BottomNavigationBar(navController: NavController, selected: MutableIntState) {
    // List order sets each item's index, so Home is 0, which matches a selected state that starts
    // at 0.
    val items = listOf(
        NavigationItem("Home", Icons.Filled.Home, Screen.Home.route),
        NavigationItem("Settings", Icons.Filled.Settings, Screen.Settings.route)
    )
    // Back navigation changes the screen without a tap: mark the item of the screen shown
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    LaunchedEffect(route) {
        // indexOfFirst gives -1 for a null or unlisted route, and takeIf then leaves the mark as
        // it was.
        items.indexOfFirst { it.route == route }.takeIf { it >= 0 }?.let { selected.intValue = it }
    }
    NavigationBar {
        items.forEachIndexed { index, item ->
            NavigationBarItem(
                selected = selected.intValue == index,
                onClick = {
                    selected.intValue = index
                    navController.navigate(item.route) {
                        // Pops back to the start screen and saves the state of the screens it
                        // pops. Together with singleTop and restoreState, going Home, then
                        // Settings, then Home leaves only Home on the stack, and Settings gets its
                        // saved state back on its next visit.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(item.icon, contentDescription = null) },
                label = { Text(item.title) }
            )
        }
    }
}

@Preview
@Composable
fun BottomNavigationBarPreview() {
    MFCBalanceTheme(content = ComposableSingletonsBottomNavigationBar.preview)
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun BottomNavigationBarNightPreview() {
    MFCBalanceTheme(content = ComposableSingletonsBottomNavigationBar.nightPreview)
}
