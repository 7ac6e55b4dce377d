package currency

import nb.common.config.AppVariant

/** ISO 4217 code of the currency of [variant]'s country, such as "SEK". */
fun currencyFor(variant: AppVariant): String = variant.currencyFor()
