/*
 * Error callback for saving a subscription edit: logs the failure with the service error value,
 * then has the view redisplay the presenter's current subscription.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError
import io.reactivex.rxjava3.functions.Consumer

class SaveSubscriptionErrorHandler2(private val presenter: SubscriptionEditPresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val serviceError = ServiceError.fromThrowable(error)
        Analytics.logError(error, "einvoicemanagement_error", "failed to save subscription edit", serviceError.error)
        presenter.run { view.showSubscription(subscription) }
    }
}
