package bankdetails

/**
 * A screen where the user gives bank details (the bank and the account number there).
 * [selection] is what has been given so far; null before anything was chosen.
 */
interface BankDetailsView {
    val selection: BankDetailsSelection?
}

/** The bank details given so far on a [BankDetailsView]. */
data class BankDetailsSelection(
    val bankId: String?,
    val accountNumber: String?
) {
    /** True once both the bank and the account number are given. */
    fun isComplete(): Boolean = !bankId.isNullOrBlank() && !accountNumber.isNullOrBlank()
}
