package app.loan

/** One scheduled payment of a loan's payback plan; the class stands in the tree as [LoanPayPlan]. */
typealias PayPlan = LoanPayPlan
