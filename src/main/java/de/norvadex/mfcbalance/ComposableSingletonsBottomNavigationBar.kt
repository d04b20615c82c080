/*
 * Holds composable lambdas that draw BottomNavigationBar with its own remembered NavController and
 * a saveable int state starting at 0.
 */
package de.norvadex.mfcbalance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.compose.rememberNavController

/**
 * Composable singletons used by BottomNavigationBar
 */
public object ComposableSingletonsBottomNavigationBar {
  /**
   * The bar gets the MutableIntState object itself, not its value, and rememberSaveable keeps that
   * state across recomposition and configuration change.
   */
  internal val preview: @Composable () -> Unit = {
    val navController = rememberNavController()
    BottomNavigationBar(navController, rememberSaveable { mutableIntStateOf(0) })
  }

  /**
   * Same body as preview.
   */
  internal val nightPreview: @Composable () -> Unit = {
    val navController = rememberNavController()
    BottomNavigationBar(navController, rememberSaveable { mutableIntStateOf(0) })
  }
}
