package actions

import adapter.ItemClickListener
import android.view.View
import nb.features.tink_common.authentication.view.ProductSelectionFragment
import selection.ProductSelectionPresenter

/**
 * Click on a submit row. [kind] 12 is the Tink product selection: the offered products, each with
 * its inclusion flag, go back to the screen's host as the selection.
 */
class SubmitClickAction(private val kind: Int, private val target: Any) : ItemClickListener<Any> {
    override fun onItemClick(view: View, item: Any) {
        val presenter = (target as ProductSelectionFragment).presenter as ProductSelectionPresenter
        presenter.view().showOptions(ArrayList(presenter.products.orEmpty()))
    }
}
