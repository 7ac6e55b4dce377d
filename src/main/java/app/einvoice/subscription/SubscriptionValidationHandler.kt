/*
 * Shows identifier errors after SubscriptionAddErrorHandler's 400 path. The first label of each
 * non-empty validation list goes to the matching field, along with that identification rule. The
 * banner appears only when both lists are empty.
 */
package app.einvoice.subscription

import app.identity.IdentifierValidations
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair

class SubscriptionValidationHandler(
    private val presenter: InvoicerPresenter
) : Consumer<Pair<IdentifierValidations, IdentifierValidations>> {

    override fun accept(it: Pair<IdentifierValidations, IdentifierValidations>) {
        val first = it.first.validations
        var handled = false
        if (first.isNotEmpty()) {
            presenter.view.showIdentificationValue1Error(first.get(0).label, presenter.invoiceRequest?.invoicer?.identificationRules1)
            handled = true
        }

        val second = it.second.validations
        // Checked even when the first list had errors, so both fields can show errors at once.
        if (second.isNotEmpty()) {
            presenter.view.showIdentificationValue2Error(second.get(0).label, presenter.invoiceRequest?.invoicer?.identificationRules2)
            handled = true
        }

        if (!handled) {
            presenter.view.showErrorBanner()
        }
    }
}
