/*
 * Error callback for a failed subscription add on InvoicerPresenter. A 400 response is followed by
 * a check of identifier validations, one repository call per identification rule on the request's
 * invoicer. The two results are paired for SubscriptionValidationHandler. Every other failure just
 * shows the error banner.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError
import app.identity.IdentifierValidations
import app.identity.TimelineFilter as InvoiceType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList

class SubscriptionAddErrorHandler(
    private val presenter: InvoicerPresenter,
    private val firstSubscriptionId: String,
    private val secondSubscriptionId: String?
) :
    Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val serviceError = ServiceError.fromThrowable(error)
        Analytics.logError(error, "einvoicemanagement_error", "adding new subscription failed", serviceError.error)
        if (serviceError.httpStatusCode == 400) {
            presenter.apply {
                // A missing rule gives an empty validation list instead of a call, so zip always
                // receives two values; invoicer here is the presenter's lateinit field.
                val firstValidation =
                    invoiceRequest?.invoicer?.identificationRules1 ?.let {
                        einvoiceService
                            .observeTimeline(firstSubscriptionId, InvoiceType.FIRST, invoicer.invoicerId)
                    } ?: Single.just(IdentifierValidations(ArrayList()))
                // Needs both the second rule and secondSubscriptionId; for example, rule 1 set and
                // rule 2 null yields one service call plus an empty list.
                val secondValidation =
                    invoiceRequest?.invoicer?.identificationRules2 ?.let { rule -> secondSubscriptionId?.let {
                        einvoiceService
                            .observeTimeline(it, InvoiceType.SECOND, invoicer.invoicerId)
                    } }
                        ?: Single.just(IdentifierValidations(ArrayList()))
                // Stored in the presenter's subscriptionRequest; if neither rule exists, both
                // lists are empty and the validation handler falls back to the banner.
                subscriptionRequest = Single.zip(firstValidation, secondValidation, ValidationsZipper())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SubscriptionValidationHandler(this), SubscriptionFallbackErrorHandler(this))
            }
        } else {
            presenter.view.showErrorBanner()
        }
    }
}
