package app.crypto

import app.payments.accounts.ProductCategory
import app.transactions4.BillingPeriod
import app.transactions4.TransactionEntry
import app.transactions5.SettlementSummaryMapper
import app.transactions5.TransactionListPresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Expands one non-reservation item of a transaction page into list rows (ProductDordaBexMapper builds
 * kind 1). Kind 1: an item grouped by settlement type (a Map.Entry of invoice status to its entries)
 * becomes, for cards, the type's summary row (SettlementSummaryMapper) followed by its entries; other
 * categories get the entries only. An item that is not a group passes through as one row.
 */
class DecryptingMapper(
    private val kind: Int,
    private val productCategory: ProductCategory,
    private val presenter: TransactionListPresenter,
    private val billingPeriod: BillingPeriod,
) : Function<Any, ObservableSource<Any>> {

    override fun apply(item: Any): ObservableSource<Any> = when (kind) {
        1 -> expand(item)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }

    private fun expand(item: Any): Observable<Any> {
        if (item !is Map.Entry<*, *>) return Observable.just(item)
        val type = item.key as? String
        val entries = (item.value as? Collection<*>).orEmpty().filterNotNull()
        val first = entries.firstOrNull() as? TransactionEntry
        if (productCategory != ProductCategory.CARD || type == null || first == null) {
            return Observable.fromIterable(entries)
        }
        val summary = SettlementSummaryMapper<Any, Any>(presenter, type, billingPeriod, first).apply(first)
        return Observable.concat(Observable.just(summary), Observable.fromIterable(entries))
    }
}
