package bank.transactions

/**
 * One page of fetched transactions with its billing period and continuation key; see
 * [TransactionList].
 */
typealias TransactionPage = TransactionList
