package app.welleza.groundsofdispute

import accounts.widget.WidgetGroupPresenter
import androidx.lifecycle.MediatorLiveData
import app.transactionlist.ProductItem
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement
import nb.features.home.view.ProductsPersonaliseFragment

/**
 * Observer callback: marks the path to the answer with the given id and republishes the whole tree
 * to out.
 */
internal class QuestionnaireCallback(private val sink: QuestionnaireElement, private val out: MediatorLiveData<QuestionnaireElement>) : Function1<String?, Unit> {
    override fun invoke(answerId: String?) {
        // An id that matches no node in the tree leaves out unchanged.
        val target = sink.findById(answerId) ?: return
        sink.selectPathTo(target)
        // setValue must run on the main thread; the same root object is emitted again, now
        // mutated.
        out.setValue(sink)
    }
}

internal class ProductVisibilityCallback(
    private val fragment: ProductsPersonaliseFragment,
    private val item: ProductItem
) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        val presenter = fragment.presenter as WidgetGroupPresenter
        val productItems = presenter.items.filterIsInstance<ProductItem>()
        // Items are matched by product id, not identity; if none matches, nothing changes but the
        // checks below still run.
        productItems.firstOrNull { it.product.id == item.product.id }?.isSelected = isVisible
        val ordinal = presenter.widgetGroupType.ordinal
        // Outside modes 2, 4, 5 and 6 at least one item has to stay visible
        if (ordinal != 2 && ordinal != 4 && ordinal != 5 && ordinal != 6) {
            if (productItems.any { it.isSelected }) {
                presenter.refreshItems()
                return
            }
            // No refresh runs on this path: the screen marks the item selected again, so one
            // item always stays visible.
            fragment.updateItem(item)
        } else {
            presenter.refreshItems()
        }
    }
}
