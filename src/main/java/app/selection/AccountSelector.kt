package app.selection

import app.einvoice.subscription.SubscriptionEditPresenter2
import app.identity.AutoPaymentInfo
import app.identity.Subscription
import io.reactivex.rxjava3.functions.Action
import java.math.BigDecimal

/**
 * Runs when the subscription editor's account list has finished (mode 1): shows the subscription
 * and, when an account was picked, starts a new auto payment from that account with no other
 * details and an amount of -1. Variant code 3 also gets the date picker and the cancel dialog.
 * No other mode is defined, and one throws.
 */
class AccountSelector(private val target: Any, private val subscription: Subscription, private val mode: Int) : Action {
    override fun run() {
        when (mode) {
            1 -> {
                val presenter = target as SubscriptionEditPresenter2
                val product = presenter.productSubscription
                if (product != null) {
                    presenter.autoPaymentInfo = AutoPaymentInfo(product.title, null, null, BigDecimal(-1))
                }
                presenter.view.showSubscriptionInfo(subscription, presenter.autoPaymentInfo)
                if (product != null) {
                    presenter.view.showAccountSelection(product)
                }
                if (presenter.variant.code == 3) {
                    presenter.view.showDatePicker()
                }
                if (presenter.variant.code == 3) {
                    presenter.view.showCancelDialog()
                }
            }
            else -> throw IllegalArgumentException("Unknown mode $mode")
        }
    }
}
