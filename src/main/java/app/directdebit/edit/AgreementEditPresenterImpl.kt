package app.directdebit.edit

import app.agreement.Agreement
import app.agreement.AgreementProposal
import app.agreement.CreditorDetails
import app.common.mvp.BasePresenter
import app.payments.accounts.Product
import directdebit.DirectDebitService
import io.reactivex.rxjava3.disposables.Disposable
import nb.common.networking.rest.ServiceError

/**
 * Drives the agreement detail screen: shows [agreement], loads its creditor's details, and
 * updates the agreement to be paid from [product] once the edit screen returns one.
 */
class AgreementEditPresenterImpl(
    val service: DirectDebitService
) : BasePresenter<AgreementEditView>() {
    /** Set by the screen from its arguments before anything is shown. */
    lateinit var agreement: Agreement
    var creditorDetails: CreditorDetails? = null
    /** The creditor details last loaded, which an update of the agreement is made with. */
    var updatedCreditorDetails: CreditorDetails? = null
    /** The account chosen on the edit screen. */
    var product: Product? = null
    /** Only one request runs at a time; a new one disposes the earlier one. */
    var subscription: Disposable? = null

    /** The view under the name the edit click uses. */
    fun editView(): AgreementEditView = view

    fun showAgreement(agreement: Agreement) {
        this.agreement = agreement
        view.showAgreement(agreement)
        loadCreditorDetails()
    }

    /** Loads the details of the agreement's creditor (by its BG number); without one nothing loads. */
    fun loadCreditorDetails() {
        val creditor = agreement.creditor ?: return
        subscription?.dispose()
        subscription = service.getCreditor(creditor.bgNumber)
            .observeOn(E8.b_2.a())
            .subscribe({ details ->
                creditorDetails = details
                updatedCreditorDetails = details
                if (isViewAttached) {
                    view.showCreditorDetails(details)
                }
            }, { error ->
                if (isViewAttached) {
                    view.showError(ServiceError.create(error).errorCode)
                }
            })
    }

    /** Asks for the agreement to be paid from [product]; the returned order is then signed. */
    fun updateAgreement(agreement: Agreement, details: CreditorDetails) {
        view.showLoading()
        val proposal = AgreementProposal(product?.id, details.bgNumber, null, null, null, null, null)
        subscription?.dispose()
        subscription = service.updateAgreement(agreement, proposal)
            .observeOn(E8.b_2.a())
            .subscribe({ order ->
                if (isViewAttached) {
                    view.hideLoading()
                    view.startSigning(order.id)
                }
            }, { error ->
                if (isViewAttached) {
                    view.hideLoading()
                    view.showError(ServiceError.create(error).errorCode)
                }
            })
    }

    override fun destroy() {
        subscription?.dispose()
        subscription = null
    }
}
