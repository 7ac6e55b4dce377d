/*
 * Holds the items list that LoanInvoicesObserver appends to and shows, plus a disposables field
 * used in destroy.
 */
package app.loans.payment

import app.loans.details.LoanInvoicesView
import data.repo.TransactionRepository
import G8.a_2
import presenter.BasePresenter

class LoanNotificationsPresenter(val paymentService: TransactionRepository) : BasePresenter<LoanInvoicesView>() {

  val items = ArrayList<Any>()
  val disposables = a_2()

  override fun destroy() {
    disposables.e()
  }

}
