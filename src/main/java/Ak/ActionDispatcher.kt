package Ak

/**
 * The loan actions dispatcher LoanActions2 builds as ActionDispatcher(5, loanActions): kind 5 of the class that
 * stands in the tree as app.finance.CallbackDispatcher (LoanActions.canIncreaseMortgage for the loan).
 */
typealias ActionDispatcher = app.finance.CallbackDispatcher
