package app.loan.invoice

/**
 * The number type of an account (from_account_number_type / to_account_number_type). [value] is
 * the string the API and the beneficiary records use for it. Parcels carry it by ordinal.
 */
enum class AccountType(val value: String) {
    IBAN("IBAN"),
    BBAN("BBAN"),
    LBAN("LBAN"),
    LBAN_SE("LBAN_SE"),
    LBAN_DK("LBAN_DK"),
    LBAN_NO("LBAN_NO"),
    NDA_SE("NDA_SE"),
    BG("BG"),
    PG("PG"),
    GIRO("GIRO"),
    SEPA("SEPA"),
    ACCOUNT("ACCOUNT"),
    CARD("CARD"),
    LOAN("LOAN"),
    THIRD_PARTY("THIRD_PARTY"),
    INVALID_VALUE("INVALID_VALUE");

    companion object {
        /** All constants indexed by ordinal, for decoding parcels. */
        @JvmField
        val byOrdinal: Array<AccountType> = values()
    }
}
