package Ih

/** A loan, which stands in the tree (as its callers import it) as app.loan.Loan. */
typealias Loan = app.loan.Loan
