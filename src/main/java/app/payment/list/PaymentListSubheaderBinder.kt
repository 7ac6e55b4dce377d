/*
 * Creates its own NccSingleTextItem and binds the subheader's label and amount text into it. A
 * null label resource leaves the primary text null.
 */
package app.payment.list

import android.content.Context
import com.cydalia.ncc.NccSingleTextItem
import adapter.CreatingViewHolder

class PaymentListSubheaderBinder : CreatingViewHolder<PaymentListSubheader>() {
  private lateinit var textItem: NccSingleTextItem

  override fun bind(item: PaymentListSubheader) {
    val labelId = item.labelStringRes
    textItem.setPrimaryText(labelId?.let { itemView.context.getString(labelId) })
    textItem.setNumberText(item.amountsString)
  }

  /**
   * createView assigns textItem, so it must run before bind.
   */
  override fun createView(context: Context) = NccSingleTextItem(context, 1163752691).also {
    textItem = it
  }
}
