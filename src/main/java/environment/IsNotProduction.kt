package environment

import nb.common.config.AppVariant
import buildvariant.isNotProduction as variantIsNotProduction

/** True for every variant level but the production one; see buildvariant.isNotProduction. */
fun AppVariant.isNotProduction(): Boolean = variantIsNotProduction()

/** The same as [isNotProduction], read as a property. */
@get:JvmName("isNotProductionValue")
val AppVariant.isNotProduction: Boolean
    get() = variantIsNotProduction()
