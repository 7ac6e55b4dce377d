package accounts

class AccountNumberMatcher(accountNumberPrefix: String, val caseInsensitive: Boolean) {

    /**
     * The prefix goes in unescaped and anchored, so it must match the whole input.
     */
    val pattern = "(?i)^${accountNumberPrefix}\$".toRegex()

    /** The separators (spaces, dots, dashes) taken out of a typed account number before matching. */
    val separators = Regex("[ \u00a0.\\-]")

    /** Whether matched beneficiaries show their payment type: the second constructor value. */
    val showPaymentType: Boolean
        get() = caseInsensitive
}
