/*
 * Callbacks a product presenter uses to move a page through its loading, error and loaded states.
 */
package products.view

import app.payments.accounts.Product
import base.BaseView

interface ProductPageView : BaseView {

    fun showError()

    fun onProductLoaded(product: Product)

    fun hideLoading()

    fun hideFailedError()

    fun showLoading()
}
