/*
 * Declares the screen operations the presenter drives while adding a subscription: loading, error
 * and content states, per-field identification errors, enabling the add button, and finishing with
 * a result.
 */
package app.einvoice4

import app.identity.Customer
import app.identity.IdentificationRules
import app.identity.Invoicer
import app.mvp.BaseView

interface EInvoiceAddView : BaseView {
    public fun showIdentificationValue1Error(label: String, rules: IdentificationRules?)

    public fun setAddButtonEnabled(enabled: Boolean)

    public fun showError()

    public fun showLoading()

    public fun showErrorBanner()

    public fun finishWithSuccess()

    public fun showDetails(
        invoicer: Invoicer,
        customer: Customer,
    )

    public fun showIdentificationValue2Error(
        label: String,
        rules: IdentificationRules?,
    )
}
