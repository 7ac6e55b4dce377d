/*
 * Account balance presenter keeping its service and a nullable product; destroy only calls e on
 * disposables.
 */
package app.accounts

import presentation.BasePresenter
import app.payments.accounts.Product
import app.product.ProductService
import accounts.view.AccountBalanceView

class ProductViewModel(
    val productService: ProductService
) : BasePresenter<AccountBalanceView>() {

    var product: Product? = null
    val disposables = G8.a_2()

    override fun destroy() = disposables.e()

}
