/*
 * Declares what a payment list presenter can ask of its view: showing loading and errors, building
 * the list from headers, subheaders and payment rows, opening detail screens, finishing, and
 * reacting to returned reservations. AbstractPaymentListFragment implements all of it, keeping
 * each inserted range in step with its adapter.
 */
package app.payment.list

import app.payments.accounts.Product
import mvp.BaseView
import app.loan.invoice.LoanRepayment
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer

interface PaymentListView : BaseView {
    fun showLoading()
    fun clearPaymentList()
    fun setLoadingVisible(visible: Boolean)
    fun prependSection(
        adapterAdapterPosition: Int, payments: List<PaymentItem?>,
        subheader: PaymentListSubheader
    )

    fun replaceSection(
        position: Int, payments: List<PaymentItem?>,
        subheader: PaymentListSubheader
    )

    fun setHeaderAndPayments(header: PaymentNoAccountHeader, payments: List<PaymentItem?>)
    fun showNoPayments()
    fun hideLoading()
    fun findPaymentIndex(payment: PaymentItem)
    fun showError(errorMessage: String?)
    fun openPaymentDetails(payment: Transfer)
    fun showPelriVanDetails(pelriVan: LoanRepayment)
    fun showErrorMessage(errorMessage: Int)
    fun setAccountPayments(account: Product, payments: List<PaymentItem?>, subheader: PaymentListSubheader)
    fun appendPayments(payments: List<PaymentItem?>, subheader: PaymentListSubheader)
    fun showAgreementDialog(errorMessage: Int, agreements: String)

    /**
     * The fragment implementation posts payments_fragment_finished to its parent fragment manager
     * and then navigates back.
     */
    fun finish()
    fun onPaymentDataReceived(data: Reservation)
    fun showPaymentDetails(data: Reservation)

    /**
     * Fills in the beneficiary of the loaded own transfers that came without one, from the user's
     * own [accounts].
     */
    fun updateBeneficiaries(accounts: List<Product>)
}
