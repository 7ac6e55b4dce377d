package app.cards2

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

class OwnTransferErrorHandler<T>(val presenter: OwnTransferPresenter) : ThrowingConsumer<Any?> {
    override fun accept(throwable: Any?) {
        val t = throwable as Throwable
        // Failure returns the view to loading, then logs under cards_error.
        presenter.view().showLoading()
        Analytics.logException(t, "cards_error", "failed to get card", null)
    }
}
