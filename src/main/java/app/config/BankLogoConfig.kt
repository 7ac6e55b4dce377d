package app.config

import buildvariant.isNotProduction
import nb.common.config.AppVariant

/** Bank logos are shown in every variant level but production, as the providers list does. */
fun isBankLogoEnabled(variant: AppVariant): Boolean = variant.isNotProduction()
