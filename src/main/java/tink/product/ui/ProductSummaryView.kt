/*
 * Contract the summary fragment implements: show a loaded product, or show an error.
 */
package tink.product.ui

import app.product2.TinkProduct
import mvp.BaseView

internal interface ProductSummaryView : BaseView {
    fun showProduct(tinkProduct: TinkProduct)
    fun showError()
}
