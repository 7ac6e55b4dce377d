/*
 * Runs one of three click actions chosen by caseId, casting target and payload to the types that
 * action needs. Case 0 logs agreement to the terms for the provider named in target and then calls
 * payload. Case 1 logs a withdrawal and publishes a Transfer view state. Any other case
 * unregisters an accessibility listener.
 */
package app.mellenix.ui

import android.view.accessibility.AccessibilityManager
import app.actions4.LoanManagementViewModel
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.loan.Loan
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation

internal class MelleNixActionLambda(
    val caseId: Int,
    val target: Any,
    val payload: Any,
) : () -> Unit {

    private fun openTosPage1() {
        Analytics.trackInteraction("enrol-click-to-pay-terms-agree", InteractionEvent.ComponentType.BUTTON, "provider: ${target as String}")
        (payload as () -> Unit).invoke()
    }

    private fun withdraw1() {
        Analytics.trackInteraction("loan-withdraw", InteractionEvent.ComponentType.BUTTON)
        val stateChanged = (target as LoanManagementViewModel)._events
        // Lock-free update: retry until the state was not changed in between
        while (true) {
            val previous = stateChanged.value
            // The Reservation is rebuilt on each attempt with kind OWN_TRANSFER and the loan id as
            // title. compareAndSet succeeds only if _events still holds previous; otherwise the
            // loop reads again and retries.
            val transferEvent = Reservation(
                Reservation.Builder().apply {
                    kind = PaymentType.OWN_TRANSFER
                    title = (payload as Loan).id
                },
            )
            if (stateChanged.compareAndSet(previous, LoanManagementViewModel.ViewState.Transfer(transferEvent))) {
                break
            }
        }
    }

    private fun removeAccessibilityStateChangeListener1() {
        (target as AccessibilityManager).removeAccessibilityStateChangeListener(payload as AccessibilityManager.AccessibilityStateChangeListener)
    }

    override fun invoke() {
        when (caseId) {
            0 -> openTosPage1()
            1 -> withdraw1()
            else -> removeAccessibilityStateChangeListener1()
        }
    }
}
