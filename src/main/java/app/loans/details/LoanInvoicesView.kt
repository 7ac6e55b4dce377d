/*
 * Contract for a loan invoices screen: display invoices, a loan or loading, and react to retry and
 * back.
 */
package app.loans.details

import app.base.BaseView
import app.loan.invoice.LoanRepayment
import app.loan.invoice.PelriVanV2
import java.util.ArrayList

interface LoanInvoicesView : BaseView {

    fun showInvoices(invoices: ArrayList<*>)

    fun onRetry()

    fun onBack()

    fun showLoading()

    fun showLoan(loan: LoanRepayment)
}
