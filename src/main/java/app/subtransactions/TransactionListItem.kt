package app.subtransactions

/** A transaction row with the state of its subtransaction search. */
typealias TransactionListItem = app.deposit.AccountTransactionListItem
