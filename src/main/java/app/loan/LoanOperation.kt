package app.loan

/** The loan management operations, as the loan screens name them. */
typealias LoanOperation = ActionRequest
