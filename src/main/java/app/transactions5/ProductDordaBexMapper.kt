/*
 * Expands one grouped entry of transactions into an item stream. A true Boolean key marks
 * reservations, which are emitted as they are, optionally under a cover-reservations title. Other
 * transactions each go through DecryptingMapper with the presenter's product category and the
 * billing period.
 */
package app.transactions5

import adapter.KeyedSingleDetail
import app.crypto.DecryptingMapper
import app.transactions4.BillingPeriod
import func.throwing.ThrowingFunction
import faq.model.common.uitoolkit.R as UiToolkitR
import reactive.BeneficiariesObservable

class ProductDordaBexMapper<T, R>(
    val showCoverReservations: Boolean,
    val presenter: TransactionListPresenter,
    val billingPeriod: BillingPeriod,
) : ThrowingFunction<T, R> {
    override fun apply(obj: T): R {
        return run {
            // Destructures the entry into key and value; a non-Boolean key or a non-collection
            // value throws on the casts.
            val (isReservation, transactions) = obj as Map.Entry<*, *>
            (transactions as Collection<*>).let {
                if (isReservation as Boolean) {
                    if (showCoverReservations) {
                        // concat emits the title item before any reservation.
                        BeneficiariesObservable.concat(
                            BeneficiariesObservable.just(
                                KeyedSingleDetail(
                                    UiToolkitR.string.Transactions_CoverReservations_Title,
                                ),
                            ),
                            BeneficiariesObservable.fromIterable(it),
                        )
                    } else {
                        BeneficiariesObservable.fromIterable(it)
                    }
                } else {
                    BeneficiariesObservable.fromIterable(it)
                        .flatMap(
                            DecryptingMapper(
                                1,
                                presenter.productCategory,
                                presenter,
                                billingPeriod,
                            ),
                            Integer.MAX_VALUE,
                        )
                }
            }
        } as R
    }
}
