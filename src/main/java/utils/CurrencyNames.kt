package utils

import app.payment.fees.CurrencyUtils
import app.ui6.StringProvider

/**
 * The name of currency [code]: the app's string resource in [packageName] when there is one,
 * else the platform's display name, else null for an unknown code.
 */
fun currencyName(code: String, stringProvider: StringProvider, packageName: String): String? =
    CurrencyUtils.currencyName(code, stringProvider, packageName)
