package app.beneficiary

import address.Beneficiary
import mvp.BaseView

/**
 * Contract the presenter uses for the list's loading, content, empty and error states.
 */
interface BeneficiaryListView : BaseView {

    fun showLoading()

    fun hideContent()

    fun showRecipients(beneficiaries: List<Any>)

    fun showAccounts(accounts: List<Any>)

    fun showEmptyState()

    fun hideEmptyState()

    fun openDetails(beneficiary: Beneficiary)

    fun hideLoading()

    fun showError(errorMessage: String)

    fun refresh()

    /** Empties the list before new items are shown. */
    fun clearItems()

    /** Starts adding a new recipient. */
    fun openAddRecipient()
}
