/*
 * Lists the calls the beneficiary details presenter makes on its screen, from filling in details
 * to editing, payment hand-off, deletion, errors and loading state.
 */
package app.beneficiary

import adapter.ActionGroup
import address.Beneficiary
import app.share.ShareHandler
import mvp.BaseView

interface BeneficiaryDetailsView : BaseView {
    fun observeViewModel()
    /**
     * BeneficiaryDetailsFragment leaves this one empty.
     */
    fun showHeaderAndDetails(header: ActionGroup, details: ArrayList<*>)
    fun showDetails(item: ActionGroup)
    fun openEditScreen(beneficiary: Beneficiary)
    fun chooseBeneficiaryForPayment(paymentBeneficiaryCallback: ShareHandler, beneficiary: Beneficiary)
    fun confirmBeneficiaryForPayment(paymentBeneficiaryCallback: ShareHandler, beneficiary: Beneficiary)
    fun confirmDelete(beneficiary: Beneficiary)
    fun showError(errorMessage: String?)
    fun setLoading(isLoading: Boolean)

    /** The beneficiary was deleted: the screen confirms it and closes. */
    fun showDeletedMessage()
}
