package app.deposit

/**
 * Which transactions a filter keeps. The order is relied on: All, INCOMING, OUTGOING have
 * ordinals 0, 1 and 2. Incoming transactions are the credits and outgoing ones the debits.
 */
enum class TransactionType {
    All,
    INCOMING,
    OUTGOING;

    companion object {
        /** Incoming transactions, under the name the filter labels use. */
        val Credit: TransactionType = INCOMING

        /** Outgoing transactions, under the name the filter labels use. */
        val Debit: TransactionType = OUTGOING

        val CREDIT: TransactionType = INCOMING

        val DEBIT: TransactionType = OUTGOING
    }
}
