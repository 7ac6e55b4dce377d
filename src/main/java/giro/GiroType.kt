package giro

/**
 * The Danish payment-slip (giro / FI card) types a giro payment can have, by their two-digit code.
 * Types 04, 15, 71 and 75 carry a payment id (reference); 01 and 73 carry none.
 */
enum class GiroType(val code: String, val requiresReference: Boolean) {
    TYPE_01("01", false),
    TYPE_04("04", true),
    TYPE_15("15", true),
    TYPE_71("71", true),
    TYPE_73("73", false),
    TYPE_75("75", true);

    companion object {
        /** The type with [code]; null for a null or unknown code. */
        @JvmStatic
        fun fromCode(code: String?): GiroType? = entries.firstOrNull { it.code == code }

        /**
         * The type of a giro account number written "type-creditor" or "type-reference-creditor"
         * (spaces allowed); null when its first part is no known type.
         */
        @JvmStatic
        fun fromAccountNumber(accountNumber: String): GiroType? =
            fromCode(accountNumber.replace(Regex("[ \u00a0]"), "").substringBefore('-'))
    }
}
