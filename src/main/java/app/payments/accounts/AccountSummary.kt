package app.payments.accounts

/**
 * One account as the account lists show it in short: its id, its display name and the key the
 * lists are ordered by (lower keys first, a missing key before any other).
 */
data class AccountSummary(
    val accountId: String,
    val name: String?,
    val sortKey: Int?,
)
