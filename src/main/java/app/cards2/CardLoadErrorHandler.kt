/*
 * On a card load failure, puts the presenter's view back into loading and logs the error under
 * cards_error.
 */
package app.cards2

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

class CardLoadErrorHandler<T>(val presenter: CardLoadPresenter) : ThrowingConsumer<Any?> {
    override fun accept(throwable: Any?) {
        val t = throwable as Throwable
        t.message
        presenter.view().showLoading()
        Analytics.logException(t, "cards_error", "failed to get card", null)
    }
}
