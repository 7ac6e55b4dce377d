/*
 * Handles a failed subscription save. It first logs the error to analytics. On HTTP 400 it checks
 * both identification values against the presenter's invoicer and shows per-field results; on any
 * other status it shows the generic error. The two checks are passed with ValidationsZipper2,
 * ValidationConsumer takes the result, SaveSubscriptionErrorHandler is the second handler, and the
 * whole is kept in presenter.disposable.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import app.identity.TimelineFilter as IdentificationKind
import app.identity.IdentificationValues
import app.identity.IdentifierValidations
import java.net.HttpURLConnection
import nb.common.networking.rest.ServiceError

class SaveErrorHandler(private val presenter: SubscriptionEditPresenter, private val edit: IdentificationValues) : I8.e_2<Throwable> {

    override fun accept(error: Throwable) {
        val serviceError = ServiceError.fromThrowable(error)

        Analytics.logException(error,
            "einvoicemanagement_error",
            "failed to save subscription edit",
            serviceError.error)

        // Any status other than 400 shows the generic error. On a 400 with no invoicer, nothing is
        // shown.
        if (HttpURLConnection.HTTP_BAD_REQUEST.toInt() == serviceError.httpStatusCode) {
            val id1 = edit.identificationValue1
            val id2 = edit.identificationValue2
            val invoicer1 = presenter.invoicer
            if (invoicer1 != null) {
                val id1Form = invoicer1.identificationRules1
                // A field with no identification rules, or a null second value, is paired with an
                // empty IdentifierValidations instead of a service call; ValidationConsumer treats
                // an empty list as no error.
                val id1Single = if (id1Form != null) presenter.einvoiceService.observeTimeline(id1,
                    IdentificationKind.FIRST, invoicer1.invoicerId) else F8.n_2.i(IdentifierValidations(
                    ArrayList()))
                val id2Form = invoicer1.identificationRules2
                val id2Single = if (id2Form != null && id2 != null) presenter.einvoiceService.observeTimeline(id2,
                    IdentificationKind.SECOND, invoicer1.invoicerId) else F8.n_2.i(
                    IdentifierValidations(
                        ArrayList()))
                // Both validations are observed on the main thread
                presenter.disposable = S8.w_2(F8.n_2.t(id1Single, id2Single, ValidationsZipper2),
                                    E8.b_2.a())
                                    .l(ValidationConsumer(presenter, invoicer1), SaveSubscriptionErrorHandler(presenter))
            }
        }
        else {
            presenter.view.showError()
        }
    }
}
