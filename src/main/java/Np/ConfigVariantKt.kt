/*
 * Adds AppVariant checks built from its numeric level and build environment; a DEBUG or ALPHA
 * environment makes isInternalOrAlpha and isNotStagingVariant true whatever the level.
 */
package Np

import java.util.EnumSet
import nb.common.config.AppVariant

fun AppVariant.isNotProduction() = level != 0

fun AppVariant.isInternalOrAlpha() =
  level == 0 || level == 3 ||
    (environment in EnumSet.of(
      AppVariant.BuildEnvironment.DEBUG, AppVariant.BuildEnvironment.ALPHA))

fun AppVariant.isNotStagingVariant() =
  level != 1 || environment in EnumSet.of(
    AppVariant.BuildEnvironment.DEBUG, AppVariant.BuildEnvironment.ALPHA
  )
