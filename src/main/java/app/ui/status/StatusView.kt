/*
 * View contract that hides the status or shows one for a TinkProduct.
 */
package app.ui.status

import app.product2.TinkProduct
import mvp.BaseView

interface StatusView : BaseView {
    fun hideStatus()

    fun showStatus(product: TinkProduct)
}
