package app.tink.queue

import app.tink.TinkRepository
import presenter.BasePresenter
import tink.product.ui.ProductSummaryView

class TinkRequestQueue(val tinkService: TinkRepository) :
    BasePresenter<ProductSummaryView>() {

    /**
     * Insertion-ordered set, so a portfolio already present is not added twice.
     */
    val pendingItems = LinkedHashSet<TinkPortfolio>()

    /**
     * Pending items are dropped before the base reset runs.
     */
    override fun reset() {
        pendingItems.clear()
        super.reset()
    }
}
