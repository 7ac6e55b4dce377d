package clicks

import adapter.ItemClickListener
import android.view.View
import nb.features.tink_common.authentication.view.ProductSelectionFragment
import nb.features.tink_common.enrol.model.TinkProductSelectionData

/**
 * Item clicks of the product lists; [id] picks the screen and [target] is its fragment.
 */
class ProductClickListener(private val id: Int, private val target: Any) : ItemClickListener<Any> {
    override fun onItemClick(view: View, item: Any) {
        when (id) {
            // A tapped product row switches the product in or out of the selection.
            6 -> (target as ProductSelectionFragment).toggleProduct((item as TinkProductSelectionData).productId)
            else -> throw IllegalStateException("Unknown product click $id")
        }
    }
}
