package bank.transactions

/**
 * A booked account transaction, as the transaction APIs of this package return it; see
 * [app.transactions4.Transaction].
 */
typealias Transaction = app.transactions4.Transaction
