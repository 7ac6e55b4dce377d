package app.callbacks

import app.dispatch4.PaymentDetailsPresenter
import app.loan.invoice.Transfer
import io.reactivex.rxjava3.functions.Consumer

/**
 * A consumer whose [kind] picks the work done on [target]. Kind 2 is the payment details screen's
 * load: the loaded payment goes to [PaymentDetailsPresenter.onPaymentLoaded].
 */
class CallbackAdapter(@JvmField val kind: Int, @JvmField val target: Any) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            2 -> (target as PaymentDetailsPresenter).onPaymentLoaded(value as Transfer)
            else -> throw IllegalStateException("kind $kind has no consumer")
        }
    }
}
