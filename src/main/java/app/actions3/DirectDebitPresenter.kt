package app.actions3

import app.agreement.CreditorDetails
import app.agreement.SigningOrder
import app.common.mvp.BasePresenter
import app.directdebit4.ApplyAgreementView
import app.payments.accounts.Product
import app.product.ProductService
import directdebit.DirectDebitService
import nb.common.config.AppVariant
import nb.common.networking.rest.ServiceError

class DirectDebitPresenter(
    val variant: AppVariant,
    val service: DirectDebitService,
    val productService: ProductService
) : BasePresenter<ApplyAgreementView>() {
    var creditor: Product? = null
    var details: CreditorDetails? = null
    val disposables: G8.a_2

    fun showDetails(details: CreditorDetails) {
        val view = view
        view.showCreditorDetails(details)
        // The label is shown only when withSpecialInfo is true and a description is present.
        if (details.withSpecialInfo) {
            val description = details.specialInfoDescription
            if (description != null) {
                val view1 = view
                view1.showFieldLabel(description)
            }
        }
        val creditor = creditor
        // The account row appears only once creditor has been set. Before that, only the details
        // are shown.
        if (creditor != null) {
            val view1 = view
            view1.showAccount(creditor)
        }
    }

    /** The agreement was created: its signing order is opened for signing. */
    fun onSuccess(order: SigningOrder) {
        if (isViewAttached) {
            view.openSigning(order.id)
        }
    }

    /** The agreement request failed: the view shows the service's error code. */
    fun onFailure(error: Throwable) {
        if (isViewAttached) {
            view.showError(ServiceError.create(error).errorCode)
        }
    }

    /** Leaving the screen drops the agreement requests still running for it. */
    fun onBackPressed() {
        disposables.clear()
    }

    /**
     * creditor and details start null. disposables is a val, so it is assigned here exactly once.
     */
    init {
        creditor = null
        details = null
        disposables = G8.a_2()
    }
}
