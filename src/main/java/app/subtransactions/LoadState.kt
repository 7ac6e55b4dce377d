package app.subtransactions

/** How far the subtransaction search of one transaction has come. */
typealias LoadState = app.deposit.TransactionState
