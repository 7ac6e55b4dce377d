/*
 * When reordering a card fails, shows the view's error state and logs the throwable under
 * cards_error.
 */
package app.cards2

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

class ReorderErrorHandler<T>(val presenter: CardBlockPresenter) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        val error = t as Throwable
        presenter.view().showError()
        Analytics.logException(error, "cards_error", "failed to reorder card", null)
    }
}
