package tinkproducts

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.tink_common.enrol.model.TinkProductSelectionData

/**
 * A Tink product the user can include or leave out: its name and IBAN, with a switch that shows
 * whether it is included.
 */
class ProductItemHolder : CreatingViewHolder<Any>() {
    override fun createView(context: Context): View =
        NccDoubleTextItem(context, NccDoubleTextItem.TYPE_SWITCH)

    override fun bind(item: Any) {
        val product = item as TinkProductSelectionData
        val row = itemView as NccDoubleTextItem
        // The previous row's listener must not hear the check state of this product.
        row.setSwitchOnCheckedListener(null)
        row.primaryText = product.accountName.orEmpty()
        row.secondaryText = product.iban.orEmpty()
        row.setItemChecked(product.isProductIncluded)
    }
}
