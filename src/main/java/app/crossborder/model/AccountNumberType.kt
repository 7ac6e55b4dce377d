package app.crossborder.model

/** The account number kinds (IBAN, BBAN) under the name these callers import: see [app.loan.invoice.AccountType]. */
typealias AccountNumberType = app.loan.invoice.AccountType
