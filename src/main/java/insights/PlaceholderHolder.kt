/*
 * Holder for placeholder rows that only checks the item type and that its view is an
 * NccDoubleTextItem.
 */
package insights

import adapter.ViewHolderBase
import com.cydalia.ncc.NccDoubleTextItem
import model.PlaceholderViewData

class PlaceholderHolder : ViewHolderBase<Any>() {

    override fun bind(item: Any) {
        // Throws ClassCastException for any item other than a PlaceholderViewData.
        item as PlaceholderViewData
    }

    override fun initViews() {
        val view = itemView ?: throw NullPointerException("rootView")
        view as NccDoubleTextItem
    }
}
