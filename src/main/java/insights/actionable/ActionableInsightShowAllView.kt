/*
 * Declares the callbacks the insights presenter uses to drive its screen: switching between
 * loading, content and error, closing the host with a result, and opening detail, budget,
 * category, transaction, authentication and period screens.
 */
package insights.actionable

import app.insights2.ActionableInsight
import mvp.BaseView
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import java.math.BigDecimal

/**
 * ActionableInsightShowAllFragment implements each method. The open methods return nothing, so any
 * outcome comes back to the presenter through the fragment's launchers or its fragment result
 * listener.
 */
interface ActionableInsightShowAllView : BaseView {

    fun showLoading()
    fun finishWithResult(success: Boolean)
    fun showInsights(items: List<Any>)
    fun hideRefreshing(isRefreshing: Boolean)
    fun showError()

    fun openInsightDetail(insight: ActionableInsight)
    fun openTinkAuthentication(credentialId: String, displayName: String)
    fun openBudgetDetails(
        budgetId: String,
        budgetName: String,
        periodMode: PeriodMode,
        calendarPeriods: List<FinancialPeriod>,
        period: FinancialPeriod?,
    )

    fun openCategoryDetails(
        categoryId: String,
        category: String,
        categoryName: String,
        calendarPeriods: List<FinancialPeriod>,
        periodMode: PeriodMode,
        period: FinancialPeriod,
    )

    /**
     * A null transactionId, and null budget suggestions in openCreateBudget, are passed on
     * unchanged.
     */
    fun openTransactionCategory(transactionId: String?)
    fun openCreateBudget(category: String?, amount: BigDecimal?)
    fun openPeriodPicker(calendarPeriods: List<FinancialPeriod>, periodMode: PeriodMode)
    fun openPeriodComparison(period: String, previousPeriod: String)
}
