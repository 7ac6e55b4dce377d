package app.transactions3

import app.product2.TinkProduct
import app.tink.model.TinkTransaction
import app.transactions2.CategorySection
import app.ui.base.BaseView

interface TransactionsView : BaseView {

  fun showTransactionItem(tinkTransaction: TinkTransaction)

  fun showEmptyState()

  fun hideProgress()

  fun setLoading(loading: Boolean)

  fun setRefreshing(refreshing: Boolean)

  /**
   * The category sections, the account of the transaction and its current main category, category
   * and icon; all but the sections may be null.
   */
  fun showTransactions(transactions: List<CategorySection>, tinkProduct: TinkProduct?, filter: String?, query: String?, selectedIndex: Int?)

  /**
   * modifiedTransaction may be null.
   */
  fun showTransactionDetails(modifiedTransaction: TinkTransaction?, changedIndex: Boolean)

  fun showError()
}
