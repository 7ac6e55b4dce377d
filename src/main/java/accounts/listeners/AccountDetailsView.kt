package accounts.listeners

import app.deposit.Account
import app.ui.util.BaseView

interface AccountDetailsView : BaseView {
    fun refresh()

    fun showEmptyState()

    fun showErrorMessage(errorMessage: String?)

    fun openUrl(url: String)

    /**
     * Takes the link URL first and the dialog title second.
     */
    fun showDepositGuaranteeDialog(url: String, title: String)

    fun showAccountItem(parent: Account)

    fun showAccountList(accountList: ArrayList<*>)

    /** The details are being loaded: the list is emptied and the spinner shown. */
    fun showLoading()

    /** Loading ended without a result: only the spinner is stopped. */
    fun hideLoading()


}
