package currencies

import nb.common.config.AppVariant

/** Currency codes of the app variants. */
object CurrencyCodes {
    /** ISO 4217 code of the currency of [variant]'s country, such as "SEK". */
    fun forVariant(variant: AppVariant): String = variant.currencyFor()
}
