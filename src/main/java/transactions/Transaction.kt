package transactions

/**
 * A booked account transaction, under the name its callers here use; see
 * [app.transactions4.Transaction].
 */
typealias Transaction = app.transactions4.Transaction
