/*
 * When loading card details for the PIN view fails, passes the error to the presenter's showError
 * and logs it with any service error details.
 */
package app.cards2

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer
import nb.common.networking.rest.ServiceError

class CardPinErrorHandler<T>(val presenter: CardDetailsPresenter) : ThrowingConsumer<Any?> {
    override fun accept(throwable: Any?) {
        val t = throwable as Throwable
        presenter.showError(t)
        Analytics.logException(t, "cards_error",
                "Failed to card details for view PIN", ServiceError.from(t).details?.toString())
    }
}
