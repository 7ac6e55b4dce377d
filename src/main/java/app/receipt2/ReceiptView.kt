/*
 * Declares the receipt screen's three display states: loading, error, and a shown receipt.
 */
package app.receipt2

import app.receipt.Receipt
import mvp.BaseView

interface ReceiptView : BaseView {
  fun showReceipt(receipt: Receipt)

  fun showError()

  fun showLoading()
}
