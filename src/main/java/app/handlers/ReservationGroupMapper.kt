package app.handlers

import adapter.KeyedSingleDetail
import app.dispatch.MultiHandler2
import app.transactions.list.TransactionListItem
import app.transactions.ui.AccountMonthlyTotal
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal

class ReservationGroupMapper<T, R>(val presenter: TransactionFilterPresenter) : Function<Any, Any> {
    // Cover reservations get a header, the items and a total; other groups are mapped item by item.
    override fun apply(t: Any): Any {
        val entry = t as Map.Entry<*, *>
        // The key is the cover flag and the value is the group's items.
        val isCover = entry.key as Boolean
        val transactionsWithoutSub = entry.value as Collection<Any>
        // flatMap with no concurrency limit does not guarantee item order.
        return if (isCover) {
            // Emits header, items, then total. A null amount counts as zero, so 12.00 plus
            // null gives 12.00. An empty group still gets a header and a total of 0.
            Observable.concat<Any>(
                    Observable.just(KeyedSingleDetail(faq.model.common.uitoolkit.R.string.Transactions_CoverReservations_Title)),
                    Observable.fromIterable(transactionsWithoutSub),
                    Observable.just(
                            AccountMonthlyTotal(total = transactionsWithoutSub.fold(BigDecimal.valueOf(0L)) { acc, item -> acc.add((item as TransactionListItem).transaction.amount ?: BigDecimal.ZERO) }, titleId = faq.model.common.uitoolkit.R.string.Transactions_CoverReservations_Title, currency = null, isLumpSum = false)
                    )
            )
        } else Observable.fromIterable(transactionsWithoutSub).flatMap({ item -> MultiHandler2(2, presenter).apply_2(item) as Observable<Any> },
                Integer.MAX_VALUE
        )
    }
}
