package app.actions

/**
 * The form that hosts CrossBorderAccountsFragment as its first page: it runs the page's row and
 * continue actions (the form's action classes for them, built against this page).
 */
interface CrossBorderAccountsHost {
    /** The from-account row was tapped: the account picker opens. */
    fun selectFromAccount(page: CrossBorderAccountsFragment)

    /** The recipient row was tapped: the recipient picker opens. */
    fun selectRecipient(page: CrossBorderAccountsFragment)

    /** The recipient-country row was tapped: the country list opens. */
    fun selectRecipientCountry(page: CrossBorderAccountsFragment)

    /** Continue was tapped: the page is checked and, when it passes, handed to the next page. */
    fun continueFromAccounts(page: CrossBorderAccountsFragment)
}
