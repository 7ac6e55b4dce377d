/*
 * After a default product is saved, records a screen view and asks the product service to refresh
 * the ACCOUNT category; the saved product itself is not read.
 */
package app.payments.selection

import app.analytics2.Analytics
import app.payments.accounts.DefaultProduct
import app.payments.accounts.ProductCategory
import func.throwing.ThrowingConsumer

class DefaultAccountSuccessListener(private val presenter: AccountSelectionPresenter) : ThrowingConsumer<DefaultProduct> {

    override fun accept(product: DefaultProduct) {
        Analytics.tracker.trackScreen("/payments/account-selection/default-account-successful")
        presenter.productService.refresh(ProductCategory.ACCOUNT)
    }
}
