/*
 * Screen callbacks for budget details: loading, a saved-budget header, content at a page, and
 * errors.
 */
package app.ui.loading

import app.mvp.BaseView

interface BudgetDetailsView : BaseView {
    fun showLoading()

    fun showBudgetSaved(budgetName: String, budgetIcon: Int, budgetColor: Int)

    fun showContent(index: Int, budgetName: String)

    fun showError(i: Int)
}
