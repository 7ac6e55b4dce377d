package app.transactions2

/** A Tink transaction with its checked state, under the name its callers here import. */
typealias TransactionWithState = TinkTransactionWithState
