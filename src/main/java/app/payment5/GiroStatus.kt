package app.payment5

/**
 * The giro payment codes (the two digits after '+' on a giro line) and what each requires. Codes
 * 04, 15, 71 and 75 carry an invoice payment id; 01 and 73 carry none.
 */
enum class GiroStatus(val code: String, val hasInvoicePaymentId: Boolean) {
    GIRO_01("01", false),
    GIRO_04("04", true),
    GIRO_15("15", true),
    GIRO_71("71", true),
    GIRO_73("73", false),
    GIRO_75("75", true);

    /**
     * An active code needs its payment id, so its account must hold a middle segment.
     */
    val isActive: Boolean
        get() = hasInvoicePaymentId

    object GiroStatusLookup {
        /**
         * Finds the status of a two-digit payment code, or null for an unknown code.
         */
        @JvmStatic
        fun reference(paymentCode: String?): GiroStatus? = entries.firstOrNull { it.code == paymentCode }

        /**
         * Finds the status of a giro account written as "code-paymentId-creditor" (a leading '+'
         * and spaces allowed), read from its first segment; null when the code is unknown.
         */
        @JvmStatic
        fun lookup(account: String?): GiroStatus? {
            if (account == null) return null
            val code = account.replace(Regex("[ \u00a0+]"), "").substringBefore('-').take(2)
            return reference(code)
        }
    }
}
