/*
 * Callbacks that ProductActionsFragment implements on top of ProductButtonsView to open payment,
 * transfer, deposit and payment-app screens.
 */
package accounts.view

import app.payments.accounts.Product
import products.view.ProductButtonsView

interface ProductActionsView : ProductButtonsView {
    fun openOwnTransfer(productId: String)
    fun openCrossborderForm(productId: String)
    fun openSwish()
    fun openDepositTransfer(product: Product, isRedemption: Boolean)
    fun openPayment(productId: String, preLaunchEmbeddedScanner: Boolean)

    fun showHint()

    fun openMobilePay()
}
