/*
 * Shows one consent item as a row pairing its description with a localized yes or no that reflects
 * whether the consent was accepted, and sets the row's check state to match. createView builds the
 * row and bind fills it for each item.
 */
package accepteditem

import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import consent3.Acceptance
import consent3.ConsentItem
import adapter.CreatingViewHolder
import faq.model.common.uitoolkit.R

class DoubleTextItemBinder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        // Any item that is not a ConsentItem fails here with a ClassCastException.
        val consentItem = item as ConsentItem
        val isChecked = consentItem.acceptance.status == Acceptance.ConsentStatus.ACCEPTED

        val itemView = itemView as NccDoubleTextItem
        val text = itemView.context.getString(if (isChecked) R.string.G_Yes else R.string.G_No)

        itemView.apply {
            primaryText = consentItem.description
            isItemChecked = isChecked
            secondPrimaryText = text
            wrapText = true
            tag = consentItem.category
        }
    }

    override fun createView(context: Context): View =
        NccDoubleTextItem(context, 1735212871, 0).apply {
            isPrimaryOnTop = true
            wrappedLeftColumnWeight = 7f
            topTextItem.isFocusable = true
            secondTopTextItem?.isFocusable = true

            bottomTextItem?.apply {
                isFocusable = true
                id = View.generateViewId()
                // The id is assigned first so that accessibility services read the second top text
                // before the bottom text.
                secondTopTextItem?.accessibilityTraversalBefore = id
            }
        }
}
