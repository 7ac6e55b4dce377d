package app.transactions

import app.tink.model.TinkTransaction

/**
 * The order of the similar transactions (LoadSimilarTransactions sorts its list with it): newest
 * transaction date first, as the other transaction lists.
 */
class TransactionTransform : Comparator<TinkTransaction> {
    override fun compare(t1: TinkTransaction, t2: TinkTransaction): Int =
        compareValues(t2.transactionDate, t1.transactionDate)
}
