/*
 * Shows the header's label resource on an NccHeader. initViews fails if the item view is not an
 * NccHeader.
 */
package app.payment.list

import adapter.ViewHolderBase
import com.cydalia.ncc.NccHeader

class PaymentNoAccountHeaderBinder : ViewHolderBase<PaymentNoAccountHeader>() {

  private lateinit var headerItem: NccHeader

  override fun initViews() {
    headerItem = itemView as NccHeader
  }

  override fun bind(header: PaymentNoAccountHeader) {
    headerItem.setText(header.label)
  }
}
