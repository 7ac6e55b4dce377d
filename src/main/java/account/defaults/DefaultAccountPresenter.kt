/*
 * Presenter that chooses how the default-account view shows the current product. There are three
 * cases: no default is set, this product is already the default, or another product is the default
 * and must be looked up in productList. Callers must assign product and productList before calling
 * setDefaultAccount, and the view is reset before each render.
 */
package account.defaults

import app.payments.accounts.DefaultProduct
import app.payments.accounts.Product
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import presenter.BasePresenter
import app.product.AccountRepository
import app.product.ProductService
import app.ui.listeners.DefaultAccountView

class DefaultAccountPresenter(val variant: AppVariant, val productService: ProductService, val productSettingsService: AccountRepository) : BasePresenter<DefaultAccountView>() {
    lateinit var product: Product
    var selectedAccount: DefaultProduct? = null
    lateinit var productList: List<Product>
    val disposables: G8.a_2 = G8.a_2()

    override fun destroy() {
        this.disposables.e()
    }

    /**
     * Every path first resets the view; a null default shows the select prompt with the basic
     * explanation text and no product.
     */
    fun setDefaultAccount(defaultProduct: DefaultProduct?) {
        this.view.resetView()
        if (defaultProduct == null) {
            view.showProduct(false, true, R.string.Account_Default_Select_Title, R.string.Account_Default_Explanation_Text, null)
            return
        }
        // Reading product throws if it was never assigned, because it is lateinit; the same
        // applies to productList below.
        if (defaultProduct.id == this.product.id) {
            view.showProduct(true, false, R.string.Account_Default_Selected_Title, R.string.Account_Default_Explanation_Text3, null)
            return
        }
        if (defaultProduct.id == this.product.id) {
            return
        }
        // A linear scan keeps the first matching id, so for ids [A, B, B] with default B the first
        // B is chosen.
        var targetProduct: Product? = null
        for (item in this.productList) {
            if (item.id == defaultProduct.id) {
                targetProduct = item
                break
            }
        }
        // When a match is found, that product is shown with the second explanation text; when none
        // is found, the result matches the null-default prompt.
        if (targetProduct != null) {
            view.showProduct(false, true, R.string.Account_Default_Select_Title, R.string.Account_Default_Explanation_Text2, targetProduct)
        } else {
            view.showProduct(false, true, R.string.Account_Default_Select_Title, R.string.Account_Default_Explanation_Text, null)
        }
    }
}
