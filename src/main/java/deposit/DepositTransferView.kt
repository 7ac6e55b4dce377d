/*
 * Declares the calls the transfer presenter makes on its screen: loading and error states, amount
 * updates, account details, limit alerts, confirmation, signing, finishing and the blocked-account
 * state. DepositTransferFragment implements each.
 */
package deposit

import app.torrirex.AmountValidator
import app.payments.accounts.Product
import mvp.BaseView

interface DepositTransferView : BaseView {
    fun setAmount(amount: String)
    fun showError(s: String?, t: Throwable?)
    fun showConfirmDialog(confirmTitle: String, confirmMessage: String)
    fun showAccountDetails(product: Product?)
    fun showAlert(alertText: String, errorLogicCallback: AmountValidator)
    fun startSigning(s: String)
    fun showErrorDialog(s: String?, t: Throwable?)
    fun finishWithResult()
    fun setLoading(loading: Boolean)
    fun showSettlementAccountBlocked()
}
