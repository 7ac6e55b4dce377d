/*
 * Binds a ProductInfoItem to the item view, which initViews casts to NccDoubleTextItem. The
 * account supplies the primary text and, when it has an IBAN, the info line.
 */
package app.ui.accounts

import adapter.ViewHolderBase
import com.cydalia.ncc.NccDoubleTextItem

internal class ProductDoubleTextDelegate : ViewHolderBase<Any>() {

  private lateinit var nccDoubleTextItem: NccDoubleTextItem

  override fun bind(item: Any) {

    (item as ProductInfoItem).run {
      nccDoubleTextItem.run {
        secondaryText = context.getString(item.secondaryTextRes)
        primaryText = item.product.getDisplayText(context)
        // A null or empty iban gives no info text.
        infoText =
            if (item.product.iban.isNullOrEmpty()) null else item.product.getSummary(context)
      }
    }

  }

  override fun initViews() {
    nccDoubleTextItem = itemView as NccDoubleTextItem
  }
}
