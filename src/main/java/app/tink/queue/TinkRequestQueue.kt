/*
 * Presenter for ProductSummaryView that keeps pending portfolios in an ordered set and its
 * subscriptions in a CompositeDisposable.
 */
package app.tink.queue

import app.portfolio2.Portfolio
import app.tink.TinkRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import presenter.BasePresenter
import tink.product.ui.ProductSummaryView

internal class TinkRequestQueue(val tinkService: TinkRepository) :
    BasePresenter<ProductSummaryView>() {

    /**
     * LinkedHashSet keeps insertion order and ignores a portfolio that is added twice.
     */
    val pendingItems = LinkedHashSet<Portfolio>()

    /** The summary screen's subscriptions; cleared when the presenter is destroyed. */
    val compositeDisposable = CompositeDisposable()

    /**
     * Only the subscriptions are cleared here; pendingItems is emptied by reset alone.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }

    override fun reset() {
        pendingItems.clear()
        super.reset()
    }
}
