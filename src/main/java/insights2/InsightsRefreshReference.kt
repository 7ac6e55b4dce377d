package insights2

import app.insights.model.BudgetItemViewData

/**
 * What the planning panel of the insights overview hands its taps to: a tap on one budget row, or
 * on the panel's header (which opens the planning view).
 */
interface InsightsRefreshReference {

    fun onBudgetInsightClicked(budget: BudgetItemViewData)

    fun onPlanningHeaderClicked()
}
