package app.camera

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.payment.confirmation.PaymentConfirmationFragment
import app.payment.list.PaymentItem
import app.payments.confirm.MultiConfirmationPresenter

/**
 * kind picks the action and sets the expected types of target and value. The camera kinds live in
 * [DispatchRunnableLibraryArms].
 */
class DispatchRunnable(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        when (this.kind) {
            1 -> {
                // The interaction is tracked before the casts below, so it is logged even if one
                // of them fails.
                Analytics.trackInteraction("Additional-confirm-from-confirmation-feedback", InteractionEvent.ComponentType.BUTTON, null)
                val fragment = target as PaymentConfirmationFragment
                (fragment.presenter as MultiConfirmationPresenter).onPaymentItemClicked(fragment.arguments, value as PaymentItem)
            }
        }
    }
}
