package utils

import app.payment.fees.CurrencyUtils
import app.ui6.StringProvider
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant

/**
 * The text of the payment-code row: the description of [code] for market [variant], or the
 * "not selected" prompt while no code is chosen (null or empty).
 */
fun paymentCodeText(code: String?, variant: AppVariant, stringProvider: StringProvider, packageName: String): String =
    if (code.isNullOrEmpty()) {
        stringProvider.getString(R.string.Payment_CrossBorder_NotSelected)
    } else {
        CurrencyUtils.describe(code, variant, stringProvider, packageName)
    }
