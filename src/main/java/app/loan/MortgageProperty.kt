package app.loan

/** The address of a mortgaged property; the class stands in the tree as [LoanMortgageProperty]. */
typealias MortgageProperty = LoanMortgageProperty
