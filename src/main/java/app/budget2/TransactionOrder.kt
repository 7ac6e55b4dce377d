package app.budget2

import app.tink.model.TinkTransaction

/**
 * The order of a page of transactions in the overview list: newest transaction date first.
 */
class TransactionOrder : Comparator<TinkTransaction> {
    override fun compare(t1: TinkTransaction, t2: TinkTransaction): Int =
        compareValues(t2.transactionDate, t1.transactionDate)
}
