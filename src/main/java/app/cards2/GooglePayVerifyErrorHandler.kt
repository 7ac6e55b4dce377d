/*
 * The error callback for the verification call. It reports a google_pay_error carrying the
 * throwable's message and shows the error on the presenter's view.
 */
package app.cards2

import app.analytics2.Analytics

class GooglePayVerifyErrorHandler(
    val presenter: GooglePayPresenter
) : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        Analytics.tracker.trackEvent(
            t,
            "google_pay_error",
            "Failed to verify card to Google Pay.", t.message
        )
        presenter.view.showError(t)
    }

}
