package accounts

class AccountNumberMatcher(accountNumberPrefix: String, val caseInsensitive: Boolean) {

    /**
     * The prefix goes in unescaped and anchored, so it must match the whole input.
     */
    val pattern = "(?i)^${accountNumberPrefix}\$".toRegex()
}
