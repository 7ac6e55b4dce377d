/*
 * Logs every provisioning error to Analytics, then shows the enrollment-failed snackbar on the
 * activity unless the error is a DialogCancelledException.
 */
package googlepay

import I8.e_2
import app.analytics2.Analytics
import nb.features.cards.googlepay.view.GooglePayBaseActivity

class ProvisionErrorHandler(val activity: GooglePayBaseActivity) : e_2<Throwable> {

    override fun accept(error: Throwable) {
        Analytics.logError(error, "google_pay_error", "Failed provision card to Google Pay.", error.message)

        // Show a generic failure unless the dialog was cancelled
        if (error !is DialogCancelledException) {
            activity.showEnrollFailedSnackbar()
        }
    }

}
