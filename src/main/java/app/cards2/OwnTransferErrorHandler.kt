package app.cards2

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

class OwnTransferErrorHandler<T>(val presenter: OwnTransferPresenter) : ThrowingConsumer<Any?> {
    override fun accept(throwable: Any?) {
        val t = throwable as Throwable
        // Failure closes the flow as canceled, then logs under cards_error.
        presenter.view().close()
        Analytics.logException(t, "cards_error", "failed to get card", null)
    }
}
