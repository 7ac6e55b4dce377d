/*
 * Screen callbacks for budget content: an empty state, loading toggles, a period list and category
 * selection for a transaction.
 */
package app.ui.loading

import app.mvp.BaseView
import app.tink.model.TinkTransaction

interface BudgetContentView : BaseView {
    fun showEmptyState()

    fun showLoading()

    fun hideLoading()

    fun showPeriods(periods: List<Any>)

    fun showCategorySelection(transaction: TinkTransaction)
}
