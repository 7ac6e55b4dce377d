package app.products

import android.view.View
import nb.common.config.AppVariant

/** Blank for the variant's default currency, the currency itself otherwise; see [CurrencyUtils]. */
fun String?.blankIfDefaultCurrency(variant: AppVariant): String? =
    CurrencyUtils.blankIfDefaultCurrency(this, variant)

/** Reads [resId] as this view's description, followed by the open-in-browser hint. */
fun View.setContentDescriptionFromResource(resId: Int) {
    AccessibilityUtils.setContentDescriptionFromResource(this, resId)
}
