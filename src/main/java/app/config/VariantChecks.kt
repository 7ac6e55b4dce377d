/*
 * Gives Java callers a static check of whether an AppVariant's country code equals 3.
 */
package app.config

import nb.common.config.AppVariant

object VariantChecks {
    @JvmStatic
    fun isSweden(variant: AppVariant) = variant.country() == 3
}
