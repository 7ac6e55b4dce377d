package finance.product

import app.products.CurrencyUtils
import nb.common.config.AppVariant

/**
 * Which products a payment form offers in its account pickers: the form's product [type] and the
 * currency the products must hold. [currencyFilter] defaults to the variant's own currency
 * ([HOME_CURRENCY], read through [currency]); null means products of any currency.
 */
data class ProductInfo(
    val type: Int,
    val currencyFilter: String? = HOME_CURRENCY,
) {

    /** The currency the products must hold for [variant], or null when any currency is allowed. */
    fun currency(variant: AppVariant): String? =
        if (currencyFilter == HOME_CURRENCY) CurrencyUtils.currencyFor(variant) else currencyFilter

    companion object {
        /** Marks the variant's own currency, resolved by [currency]. */
        const val HOME_CURRENCY = "HOME"
    }
}
