package app.handlers

import app.einvoice.subscription.SubscriptionEditPresenter2
import app.payments.accounts.Product
import io.reactivex.rxjava3.functions.Consumer

/**
 * Item callback of an account list. Kind 10: the subscription editor takes the first offered
 * account as its selected debit account. No other kind is defined, and one throws.
 */
class AccountListSuccess(private val kind: Int, private val target: Any) : Consumer<Product> {
    override fun accept(product: Product) {
        when (kind) {
            10 -> {
                val presenter = target as SubscriptionEditPresenter2
                if (presenter.productSubscription == null) {
                    presenter.productSubscription = product
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
