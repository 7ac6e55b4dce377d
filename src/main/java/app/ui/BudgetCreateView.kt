/*
 * Declares the display calls a budget create or edit screen offers its presenter, from loading and
 * error states to the budget form, the category picker and the save and delete buttons.
 */
package app.ui

import androidx.annotation.StringRes
import app.mvp.BaseView

interface BudgetCreateView : BaseView {
    fun showError(@StringRes messageResId: Int)

    /**
     * ActivityResultHandler passes BudgetEditPresenter.periodLength(period) as the tag, and the
     * amount already formatted, or null when none is set.
     */
    fun showBudget(
        periodPositionTag: Int,
        budgetName: String?,
        budgetAmount: String?,
        categoryNames: List<String?>
    )

    fun showMessage(message: String?)
    fun showEmptyState()
    fun showLoading()
    fun showConfirmation(title: String?, message: String?)
    fun showCategories(categoryNames: ArrayList<String?>?)
    fun hideLoading()
    fun setSaveEnabled(enabled: Boolean)
    fun setDeleteEnabled(enabled: Boolean)
    fun showTitle(title: String?)
    fun showCategoryPicker()
    fun close()
}
