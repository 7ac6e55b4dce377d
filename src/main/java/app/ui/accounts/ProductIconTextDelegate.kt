/*
 * Binds a ProductIconTextItem to the NccDoubleTextItem that initViews takes from itemView. The row
 * has the product texts plus an optional icon.
 */
package app.ui.accounts

import adapter.ViewHolderBase
import com.cydalia.ncc.NccDoubleTextItem

internal class ProductIconTextDelegate : ViewHolderBase<Any>() {

  internal lateinit var nccDoubleTextItem: NccDoubleTextItem

  override fun bind(item: Any) {

    (item as ProductIconTextItem).run {
      nccDoubleTextItem.run {
        secondaryText = context.getString(item.secondaryTextRes)
        primaryText = item.product.getDisplayText(context)
        infoText =
            if (item.product.iban.isNullOrEmpty()) null else item.product.getSummary(context)
        // A null iconRes sets the icon to 0 and the description to null, so no earlier icon stays
        // on the view. A non-null iconRes needs a non-null iconDescriptionRes.
        iconRes?.let {
          setIconItem(it)
          setIconContentDescription(context.getString(iconDescriptionRes!!))
        } ?: run {
          setIconItem(0)
          setIconContentDescription(null)
        }
      }
    }

  }

  override fun initViews() {
    nccDoubleTextItem = itemView as NccDoubleTextItem
  }
}
