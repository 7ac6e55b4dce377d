/*
 * Callbacks a loan details presenter drives: loading state, detail items, a single loan, errors
 * and documents.
 */
package app.loans.details

import app.base.BaseView
import app.loan.Loan

interface LoanDetailsView : BaseView {
    fun showDetails(itemList: ArrayList<Any>)
    fun showLoan(loan: Loan?)
    fun openDocument(url: String, title: String)
    fun showError()
    fun onLoanIdChanged(loanId: String)
    fun setLoading(loading: Boolean)
}
