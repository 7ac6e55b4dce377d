package app.payment.fees

import app.ui6.StringProvider
import nb.common.config.AppVariant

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
}
