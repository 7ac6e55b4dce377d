package features

import nb.common.config.AppVariant

/**
 * Whether the product lists show the totals rows (the summed account balances per currency and
 * the paid / left-to-pay loan totals). They are shown to private (household) customers, segment 0
 * of [AppVariant.segment].
 */
object TotalsFeature {
    @JvmStatic
    fun isEnabled(variant: AppVariant): Boolean = variant.segment == 0
}
