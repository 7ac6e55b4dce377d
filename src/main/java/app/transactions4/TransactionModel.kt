package app.transactions4

/**
 * The parsed transaction of the transaction APIs, under the name its Kotlin callers use; see
 * [Transaction].
 */
typealias TransactionModel = Transaction
