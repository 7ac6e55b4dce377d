/*
 * Presenter for ProductTransactionsView that tracks pending Disposables in an insertion-ordered
 * set. reset empties that set before running the base reset.
 */
package app.tink.queue

import app.tink.TinkRepository
import presenter.BasePresenter
import tink.product.ui.ProductTransactionsView
import io.reactivex.rxjava3.disposables.Disposable

internal class TinkOperationQueue(val tinkService: TinkRepository) :
    BasePresenter<ProductTransactionsView>() {

    val pendingOperations = LinkedHashSet<Disposable>()

    override fun reset() {
        pendingOperations.clear()
        super.reset()
    }
}
