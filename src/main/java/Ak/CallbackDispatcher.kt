package Ak

/**
 * The loan callbacks dispatcher LoanActions2 builds as CallbackDispatcher(2, loanActions): kind 2 of the class that
 * stands in the tree as app.finance.ActionDispatcher (LoanActions.hasLoanActions for the loan).
 */
typealias CallbackDispatcher = app.finance.ActionDispatcher
