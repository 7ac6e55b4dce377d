package app.currency

import app.products.CurrencyUtils
import nb.common.config.AppVariant

/**
 * True when [currency] is the variant's own currency: see [CurrencyUtils.isDefaultCurrency].
 */
fun isDefaultCurrency(currency: String?, variant: AppVariant): Boolean =
    CurrencyUtils.isDefaultCurrency(currency, variant)

/**
 * Blank for the variant's own currency, otherwise the currency as given: see
 * [CurrencyUtils.blankIfDefaultCurrency].
 */
fun blankIfDefaultCurrency(currency: String?, variant: AppVariant): String? =
    CurrencyUtils.blankIfDefaultCurrency(currency, variant)
