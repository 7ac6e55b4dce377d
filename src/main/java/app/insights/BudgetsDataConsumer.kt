package app.insights

import app.budget.model.BudgetSummary
import app.dispatch7.InsightIcons
import app.insights.model.BudgetItemViewData
import app.insights.model.BudgetsPanelViewData
import app.insights.model.InsightsPanelState
import func.throwing.ThrowingConsumer

/**
 * Shows the loaded budgets in the budgets panel, the most used first, then redraws the
 * panel's row.
 */
class BudgetsDataConsumer(private val panel: BudgetsPanelViewData, private val viewModel: InsightsPresenter) : ThrowingConsumer<List<BudgetSummary>> {

    override fun accept(summaries: List<BudgetSummary>) {
        val items = summaries
            .sortedWith(compareByDescending<BudgetSummary> { it.getPercentage() }.thenBy { it.budgetSpecification.name })
            .map { summary ->
                val colorAndIcon = InsightIcons.run { summary.budgetSpecification.colorAndIconFor() }
                BudgetItemViewData(
                    summary.budgetSpecification.name,
                    summary.budgetSpecification.amount,
                    summary.budgetPeriod.spentAmount,
                    summary.getPercentage(),
                    colorAndIcon.second,
                    colorAndIcon.first,
                    summary.budgetSpecification.budgetId,
                    clickListener = { budgetId -> this.viewModel.openRecommendation(budgetId, null, true) }
                )
            }
        this.panel.viewData.clear()
        this.panel.viewData.addAll(items)
        this.panel.panelState = if (items.isEmpty()) InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT else InsightsPanelState.INSIGHTS_PANEL_CONTENT
        this.viewModel.view().showAccountDialog(this.viewModel.panels.indexOf(this.panel), null)
    }
}
