package app.payment.fees

import app.ui6.StringProvider
import nb.common.config.AppVariant
import java.util.Currency

/** Texts for the codes used on cross-border payment forms. */
object CurrencyUtils {

    /** Prefix of the string resources that describe a payment (purpose) code. */
    private const val PAYMENT_CODE_PREFIX = "Payment_CrossBorderPaymentCode_"

    /**
     * The localized description of payment code [code] (prefix + code), else the code itself.
     * The texts are the same for every market [variant].
     */
    @JvmStatic
    fun describe(code: String, variant: AppVariant, stringProvider: StringProvider, packageName: String): String =
        stringProvider.getStringByName(PAYMENT_CODE_PREFIX + code, null, packageName)
            ?: code

    /** Prefix of the string resources that name a currency (prefix + ISO code). */
    private const val CURRENCY_NAME_PREFIX = "Currency_"

    /** Currencies a cross-border payment can be made in, besides the market's own. */
    private val PAYMENT_CURRENCIES = listOf("DKK", "EUR", "NOK", "SEK", "USD", "GBP", "CHF")

    /**
     * The name of currency [code]: the app's string resource (prefix + code) in [packageName]
     * when there is one, else the platform's display name, else null for an unknown code.
     */
    @JvmStatic
    fun currencyName(code: String, stringProvider: StringProvider, packageName: String): String? =
        stringProvider.getStringByName(CURRENCY_NAME_PREFIX + code, null, packageName)
            ?: runCatching { Currency.getInstance(code).displayName }.getOrNull()

    /** The currencies offered to market [variant]: its own currency first, then the others. */
    @JvmStatic
    fun currenciesFor(variant: AppVariant): List<String> {
        val home = app.products.CurrencyUtils.currencyFor(variant)
        return listOf(home) + PAYMENT_CURRENCIES.filter { it != home }
    }
}
