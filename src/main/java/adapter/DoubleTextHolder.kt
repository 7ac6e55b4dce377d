/*
 * Fills an existing double-text item from a DoubleTextDetail using the same string-then-resource
 * rule. The detail's texts go into the item's secondary and primary slots in swapped order.
 */
package adapter

import com.cydalia.ncc.NccDoubleTextItem

class DoubleTextHolder : ViewHolderBase<Any>() {
    override fun initViews() = Unit

    override fun bind(item: Any) {
        val details = item as DoubleTextDetail
        val text = itemView as NccDoubleTextItem

        val primaryText = when {
            details.getText().isNotEmpty() -> details.getText()
            details.textResId != 0 -> text.context?.getString(details.textResId)
            else -> null
        }
        text.secondaryText = primaryText

        text.primaryText = when {
            details.getSecondaryText().isNotEmpty() -> details.getSecondaryText()
            details.secondaryTextResId != 0 -> text.context?.getString(details.secondaryTextResId)
            else -> null
        }

        // Only a non-null description is applied, and it is prefixed by the detail's text: for
        // example, "Fee" and "waived" give "Fee \n waived".
        details.contentDescription?.let { text.contentDescription = "$primaryText \n $it" }
    }
}
