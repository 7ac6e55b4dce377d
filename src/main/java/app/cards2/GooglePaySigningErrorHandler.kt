/*
 * The error callback for starting verification signing. It reports a google_pay_error carrying the
 * throwable's message, then shows the error on the presenter's view.
 */
package app.cards2

import app.analytics2.Analytics

class GooglePaySigningErrorHandler(
    val presenter: GooglePayPresenter
) : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        Analytics.tracker.trackEvent(
            t,
            "google_pay_error",
            "Failed to initiate Google Pay verification signing.",
            t.message
        )
        presenter.view.showError(t)
    }

}
