package app.loan

/** A loan's payback schedule; the class stands in the tree as [LoanPaybackPlan]. */
typealias PaybackPlan = LoanPaybackPlan
