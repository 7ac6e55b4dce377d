package app.tink.queue

import app.portfolio2.Portfolio
import app.tink.TinkRepository
import presenter.BasePresenter
import tink.product.ui.ProductSummaryView

internal class TinkRequestQueue(val tinkService: TinkRepository) :
    BasePresenter<ProductSummaryView>() {

    /**
     * Insertion-ordered set, so a portfolio already present is not added twice.
     */
    val pendingItems = LinkedHashSet<Portfolio>()

    /**
     * Pending items are dropped before the base reset runs.
     */
    override fun reset() {
        pendingItems.clear()
        super.reset()
    }
}
