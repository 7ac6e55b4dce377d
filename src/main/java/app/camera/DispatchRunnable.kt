package app.camera

import X.J_2
import X.s_2
import android.view.Surface
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.payment.confirmation.PaymentConfirmationFragment
import app.payment.list.PaymentItem
import app.payments.confirm.MultiConfirmationPresenter
import app.camera3.D_2
import app.camera3.o_2

/**
 * kind picks the action and sets the expected types of target and value; any kind above 1 takes
 * the removal branch.
 */
class DispatchRunnable(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val handler = (target as J_2).h
                val surface = value as Surface
                (handler.b as s_2).n(surface)
            }
            1 -> {
                // The interaction is tracked before the casts below, so it is logged even if one
                // of them fails.
                Analytics.Tracker.trackInteraction("Additional-confirm-from-confirmation-feedback", InteractionEvent.ComponentType.BUTTON, null)
                val fragment = target as PaymentConfirmationFragment
                (fragment.presenter as MultiConfirmationPresenter).onPaymentItemClicked(fragment.bundle, value as PaymentItem?)
            }
            else -> {
                val entry = value as D_2.f_2
                (this.target as o_2).b.a.remove(entry)
            }
        }
    }
}
