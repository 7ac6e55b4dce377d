/*
 * Creates a single-text row and binds it with the save-to-recipients-list label. Its checked state
 * follows the BooleanHolder's value on each bind.
 */
package app.payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.R as UiToolkitResources

class PaymentSourceItemBinder : CreatingViewHolder<BooleanHolder>() {

    override fun createView(context: Context) =
        NccSingleTextItem(context, 1163752692)

    override fun bind(item: BooleanHolder) {
        val view = itemView as NccSingleTextItem
        view.setPrimaryText(view.resources.getString(UiToolkitResources.string.Payments_SaveToRecipientsList_mobile))
        view.setItemChecked(item.value)
    }
}
