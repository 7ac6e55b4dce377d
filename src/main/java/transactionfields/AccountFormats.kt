package transactionfields

import nb.common.config.AppVariant

/**
 * Formats the counterpart account numbers shown on the transaction details screen and receipt.
 */
object AccountFormats {

    private val IBAN_START = Regex("^[A-Za-z]{2}[0-9]{2}")

    /**
     * An IBAN (two letters and two check digits first) is shown upper-cased in groups of four,
     * for example "FI21 1234 5600 0007 85"; any other account number is shown as given. The
     * transaction code and variant are those of the transaction the account belongs to; no code
     * changes the format. Null or blank gives null.
     */
    @JvmStatic
    fun formatAccount(account: String?, transactionCode: String?, variant: AppVariant): String? {
        if (account.isNullOrBlank()) {
            return null
        }
        val compact = account.replace("[ \u00a0]".toRegex(), "")
        return if (IBAN_START.containsMatchIn(compact)) {
            compact.uppercase().chunked(4).joinToString(" ")
        } else {
            account
        }
    }
}
