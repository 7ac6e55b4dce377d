package app.products.rules

import app.products.CurrencyUtils
import nb.common.config.AppVariant

/** Which account currencies a payment form may pay from. */
object CurrencyRules {

    /**
     * Only accounts in the variant's own currency (DKK, EUR, NOK or SEK) may pay; an account in
     * another currency can only send an own transfer, where the form checks that separately.
     */
    @JvmStatic
    fun isSupported(currency: String?, variant: AppVariant): Boolean =
        CurrencyUtils.isDefaultCurrency(currency, variant)
}
