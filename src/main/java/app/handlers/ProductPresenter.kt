/*
 * Keeps the product shown by a NicknameView, which is null until ResultHandler kind 0 sets it, and
 * calls e() on its disposables holder when destroyed.
 */
package app.handlers

import accountlist.NicknameView
import app.payments.accounts.Product
import app.product.ProductService
import presentation.BasePresenter

class ProductPresenter(@JvmField val productService: ProductService) : BasePresenter<NicknameView>() {
    @JvmField
    val disposables = G8.a_2()
    @JvmField
    var product: Product? = null
    override fun destroy() {
        disposables.e()
    }
}
