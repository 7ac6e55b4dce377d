package app.limits

/** The direct debit screen's state; the class stands in the tree inside [DirectDebitViewModel]. */
typealias DirectDebitState = DirectDebitViewModel.DirectDebitState
