package app.transactions.list

/** A transaction row of an account's list, under the name its callers here import. */
typealias TransactionListItem = app.deposit.AccountTransactionListItem
