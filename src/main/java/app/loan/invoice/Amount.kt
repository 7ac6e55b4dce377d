package app.loan.invoice

/** An amount in a currency; the class stands in the tree as [CurrencyAmount]. */
typealias Amount = CurrencyAmount
