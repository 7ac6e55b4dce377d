/*
 * Logs a failure to save the default product and posts a SavingDefaultProductFailedEvent on the
 * presenter's bus so other subscribers can react.
 */
package app.payments.selection

import app.analytics2.Analytics
import app.product.events.SavingDefaultProductFailedEvent
import func.throwing.ThrowingConsumer

class DefaultAccountErrorListener(private val presenter: AccountSelectionPresenter) : ThrowingConsumer<Throwable> {

    override fun accept(e: Throwable) {
        Analytics.tracker.logException(e, "default-account-error", "failed to save default product")
        presenter.rxBus.post(SavingDefaultProductFailedEvent(e))
    }
}
