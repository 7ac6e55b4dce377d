package app.account

import app.einvoice.subscription.SubscriptionEditPresenter2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Error callback of an account list request. Kind 6: the subscription editor's debit-account load
 * failed, so its view shows the error. No other kind is defined, and one throws.
 */
class AccountListError(private val kind: Int, private val target: Any) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            6 -> (target as SubscriptionEditPresenter2).view.showError()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
