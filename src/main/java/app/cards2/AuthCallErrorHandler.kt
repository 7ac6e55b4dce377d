/*
 * Handles a failed authenticated-call setup on the block screen. It restores the content, offers
 * the customer center number when the presenter resolves one, and logs the error.
 */
package app.cards2

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

class AuthCallErrorHandler<T>(val presenter: CardBlockPresenter) : ThrowingConsumer<Any?> {
    override fun accept(value: Any?) {
        val t = value as Throwable
        presenter.view().showContent()
        val phoneText = presenter.phoneNumberText
        if (phoneText != null) {
            presenter.view().showCallCustomerCenterDialog(phoneText)
        }
        Analytics.logException(t, "cards_error", "failed to create authenticated call", null)
    }
}
