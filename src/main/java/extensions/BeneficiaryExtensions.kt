package extensions

import address.Beneficiary
import address.BeneficiaryType
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

private val separators = Regex("[ \u00a0.\\-]")

private fun giroParts(accountNumber: String): List<String> =
    accountNumber.replace(Regex("[ \u00a0]"), "").split("-")

/**
 * The creditor number of a giro account number written "type-creditor" or "type-reference-creditor"
 * (spaces allowed): its last part, or null when the number has no '-' or the last part is empty.
 */
fun Beneficiary.giroCreditorNumber(): String? {
    val parts = giroParts(accountNumber)
    return if (parts.size > 1) parts.last().takeIf { it.isNotEmpty() } else null
}

/**
 * The account number as the beneficiary search matches it: a giro as "type-creditor" (the payment
 * reference left out), any other number without spaces, dots and dashes.
 */
fun Beneficiary.searchableAccount(): String {
    if (paymentType == BeneficiaryType.GIRO) {
        val parts = giroParts(accountNumber)
        if (parts.size > 1) return "${parts.first()}-${parts.last()}"
    }
    return accountNumber.replace(separators, "")
}

/**
 * True when [other] stands for the same recipient: same payment type, same name and the same
 * searchable account number (so a giro with or without its reference counts as the same).
 */
fun Beneficiary.isSameAs(other: Beneficiary?): Boolean =
    other != null &&
        paymentType == other.paymentType &&
        name == other.name &&
        searchableAccount() == other.searchableAccount()

/**
 * The name to prefill as recipient name. The cross-border form v2 keeps the account holder's name
 * apart from the nickname, so there the holder name is shown when it is known; otherwise the name.
 * [variant] is the app variant the form runs in; the flag check already depends on it.
 */
fun Beneficiary.recipientDisplayName(features: FeatureFlags, variant: AppVariant, crossBorder: Boolean): String {
    val holder = accountHolderName
    return if (crossBorder && features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) && !holder.isNullOrBlank()) {
        holder
    } else {
        name
    }
}
