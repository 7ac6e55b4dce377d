package app.payments.accounts

/**
 * The group of a loan product as the chat card extras send it ("loan_group"); the order picks the
 * loan icon: flexible loan, home loan, limit (credit line), consumer loan. UNKNOWN stands for a
 * missing or unrecognised group.
 */
enum class LoanGroup {
    FLEX,
    HOUSE,
    LIMIT,
    CONSUMER,
    UNKNOWN
}
