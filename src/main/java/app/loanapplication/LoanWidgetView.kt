/*
 * Declares the calls that fill the loan widget with a loan or show it empty.
 */
package app.loanapplication

import app.home.ui.HeaderActions
import app.payments.accounts.Product

interface LoanWidgetView : HeaderActions {
    fun showLoan(loan: Product)
    fun showEmpty()
}
