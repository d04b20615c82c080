package de.norvadex.mfcbalance.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the settings screen.
internal object `ComposableSingletons$SettingsKt` {
  /**
   * Each val is created once, on first access to the object, so every composition gets the same
   * lambda instance. Because the instance never changes, the composer can treat the argument as
   * unchanged and skip work.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-2081442273, false, ComposableSingletonsSettings1) as Function2<Composer, Int, Unit>

  /**
   * The first argument is the group key. Each val here passes a different value, so changing one
   * makes the composer treat the content under it as new rather than reuse its state.
   */
  internal val lambda_2: Function3<*, Composer, Int, Unit> = composableLambdaInstance(-1249285413, false, ComposableSingletonsSettings12) as Function3<*, Composer, Int, Unit>

  /**
   * Passing false for tracked means the instance records no recompose scopes of its callers. That
   * fits here because each val fixes its block at creation and never replaces it.
   */
  internal val lambda_3: Function3<String, Composer, Int, Unit> = composableLambdaInstance(450120553, false, ComposableSingletonsSettings15) as Function3<String, Composer, Int, Unit>

  internal val lambda_4: Function3<*, Composer, Int, Unit> = composableLambdaInstance(-1858359005, false, ComposableSingletonsSettings16) as Function3<*, Composer, Int, Unit>

  internal val lambda_5: Function3<*, Composer, Int, Unit> = composableLambdaInstance(-1608257726, false, ComposableSingletonsSettings17) as Function3<*, Composer, Int, Unit>

  internal val lambda_6: Function3<Int, Composer, Int, Unit> = composableLambdaInstance(-974067311, false, ComposableSingletonsSettings18) as Function3<Int, Composer, Int, Unit>

  internal val lambda_7: Function3<String, Composer, Int, Unit> = composableLambdaInstance(-817269390, false, ComposableSingletonsSettings19) as Function3<String, Composer, Int, Unit>

  internal val lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(1347681608, false, ComposableSingletonsSettings20) as Function2<Composer, Int, Unit>

  internal val lambda_9: Function3<Int, Composer, Int, Unit> = composableLambdaInstance(633231961, false, ComposableSingletonsSettings21) as Function3<Int, Composer, Int, Unit>

  internal val lambda_10: Function3<String, Composer, Int, Unit> = composableLambdaInstance(-317066832, false, ComposableSingletonsSettings2) as Function3<String, Composer, Int, Unit>

  internal val lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(1597782887, false, ComposableSingletonsSettings3) as Function2<Composer, Int, Unit>

  internal val lambda_12: Function3<Boolean, Composer, Int, Unit> = composableLambdaInstance(1974670485, false, ComposableSingletonsSettings4) as Function3<Boolean, Composer, Int, Unit>

  internal val lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(1847884166, false, ComposableSingletonsSettings5) as Function2<Composer, Int, Unit>

  internal val lambda_14: Function2<Composer, Int, Unit> = composableLambdaInstance(-1009805443, false, ComposableSingletonsSettings6) as Function2<Composer, Int, Unit>

  internal val lambda_15: Function2<Composer, Int, Unit> = composableLambdaInstance(1623726073, false, ComposableSingletonsSettings7) as Function2<Composer, Int, Unit>

  internal val lambda_16: Function2<Composer, Int, Unit> = composableLambdaInstance(1749246544, false, ComposableSingletonsSettings8) as Function2<Composer, Int, Unit>

  internal val lambda_17: Function2<Composer, Int, Unit> = composableLambdaInstance(-447727014, false, ComposableSingletonsSettings9) as Function2<Composer, Int, Unit>

  internal val lambda_18: Function2<Composer, Int, Unit> = composableLambdaInstance(-1316086379, false, ComposableSingletonsSettings10) as Function2<Composer, Int, Unit>

  internal val lambda_19: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1558270996, false, ComposableSingletonsSettings11) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_20: Function3<PaddingValues, Composer, Int, Unit> = composableLambdaInstance(1678904508, false, ComposableSingletonsSettings13) as Function3<PaddingValues, Composer, Int, Unit>

  internal val lambda_21: Function2<Composer, Int, Unit> = composableLambdaInstance(714870670, false, ComposableSingletonsSettings14) as Function2<Composer, Int, Unit>
}
