package app.loan

/**
 * The status filter of the loan invoices endpoint (query "status"); Retrofit sends the constant
 * name.
 */
enum class LoanStatus {
    UNPAID
}
