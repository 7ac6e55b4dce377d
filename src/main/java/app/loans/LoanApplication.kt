package app.loans

/** A loan application case, as the home screen's application section lists it. */
typealias LoanApplication = app.loan.LoanApplication
