package loan.details

import app.base.BaseView

/**
 * Implemented by LoanTransactionsFragment. An empty list passed to showTransactions hides the
 * card.
 */
interface LoanTransactionsView : BaseView {
  fun showLoading()

  fun showTransactions(transactions: List<Any>)

  /** Opens the full transaction list of the product. */
  fun showAllTransactions()
}
