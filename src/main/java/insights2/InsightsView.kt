package insights2

import app.insights.model.InsightsPanelViewData
import consent3.ConsentItem
import java.math.BigDecimal
import mvp.BaseView
import pfm.data.FinancialPeriod

/**
 * The insights screen: a list of panels (overview, expenses, income, budgets, actionable insights)
 * that the presenter fills, refreshes one by one and opens details from.
 */
interface InsightsView : BaseView {

    fun showLoading()

    /** Shows the insights consent ([consent]) for the user to accept or decline. */
    fun showBanner(consent: ConsentItem)

    fun showError()

    /** Loading the panels failed as a whole. */
    fun showPanelsError()

    fun setRefreshing(refreshing: Boolean)

    fun setButtonsEnabled(first: Boolean, second: Boolean, third: Boolean)

    fun setVisible(visible: Boolean)

    /** Shows [items] as the new list of panels. */
    fun showItems(items: List<Any>)

    /** Redraws the panel at [position] (nothing for -1), with an optional change [payload]. */
    fun showItems(position: Int, payload: Any?)

    /** Redraws the panel at [position] (nothing for -1), with an optional change [payload]. */
    fun showAccountDialog(position: Int, payload: Any?)

    fun scrollToItem(position: Int, payload: Any?)

    /** Opens the insight [code] named [name] with the budget months and the month to start on. */
    fun showProductDetails(
        uuid: String?,
        code: String,
        name: String,
        budgetItems: List<FinancialPeriod>,
        currentMonth: Int,
        monthItem: FinancialPeriod,
    )

    /** Opens the budget [budgetId] of [categoryName]; a null [monthItem] starts on the current month. */
    fun showConfirmation(
        budgetId: String?,
        categoryName: String,
        currentMonth: Int,
        budgetItems: List<FinancialPeriod>,
        monthItem: FinancialPeriod?,
    )

    /** Opens budget creation, prefilled with the suggested [category] and [amount] (either may be null). */
    fun openCreateBudget(category: String?, amount: BigDecimal?)

    /** Opens the transactions of [type] (1 expenses, 2 income) over [budgetPeriods], with the health [state]. */
    fun showTransactions(type: Int, budgetPeriods: List<FinancialPeriod>, state: String)

    /** Opens the overview over [budgetPeriods], with the health [state]. */
    fun showOverview(budgetPeriods: List<FinancialPeriod>, state: String)

    /** Opens the financial health pilot. */
    fun openTorlaDexPilot()

    fun dismiss()

    fun onBack()
}
