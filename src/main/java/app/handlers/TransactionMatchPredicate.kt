package app.handlers

import app.portfolio2.Instrument
import app.transactions.list.TransactionListItem
import app.transactions4.Subtransaction
import io.reactivex.rxjava3.functions.Predicate

class TransactionMatchPredicate(val value: String?, val kind: Int) : Predicate<Any> {
    // Kind 0 keeps transactions of the given subtransaction (all when none is set); otherwise matches the instrument id.
    override fun test(item: Any): Boolean {
        when (kind) {
            // With an id set, items whose transaction is not a Subtransaction are dropped. With a
            // null id, every item passes.
            0 -> { val transaction = item as TransactionListItem; return value?.let { subtransactionId: String -> (transaction.transaction as? Subtransaction)?.parentSubtransactionId == subtransactionId } ?: true }
            else -> { val instrument = item as Instrument; return instrument.instrumentId == value }
        }
    }
}
