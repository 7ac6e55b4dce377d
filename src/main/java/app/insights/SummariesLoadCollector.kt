/*
 * Fills the planning panel from budget summaries and the TorlaDex state, then sets the panel's
 * display state and passes its list index to the view. A failed budget load becomes null, but
 * cancellation is rethrown.
 */
package app.insights

import app.budget.model.BudgetSummary
import app.common.coroutines.b
import app.dispatch7.InsightIcons
import app.insights.model.BudgetItemViewData
import app.insights.model.InsightsPanelState.INSIGHTS_PANEL_CONTENT
import app.insights.model.InsightsPanelState.INSIGHTS_PANEL_ERROR
import app.insights.model.InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT
import app.insights.model.PlanningPanelViewData
import insights.torladex.InsightsTorlaDexState
import kotlin.coroutines.cancellation.CancellationException

class SummariesLoadCollector(private val viewModel: InsightsPresenter, private val panel: PlanningPanelViewData) {
	suspend fun collect() {
		val budgetSummariesState = try {
			viewModel.pfmService.getBudgetSummaries().b()
		} catch (t: Throwable) {
			if (t is CancellationException) throw t
			null
		}

		val torlaDexState = viewModel.getTorlaDexUseCase.loadPanelState(true)

		panel.viewData.clear()

		// Error only when the budget load failed and TorlaDex is also blocked or in error.
		if (budgetSummariesState == null && (torlaDexState == InsightsTorlaDexState.Blocked || torlaDexState == InsightsTorlaDexState.Error)) {
			panel.panelState = INSIGHTS_PANEL_ERROR
		} else {
			if (budgetSummariesState == null || torlaDexState == InsightsTorlaDexState.Error) {
				// Reached when exactly one source failed; visibility is true when it was the
				// budget load, false when only TorlaDex errored.
				viewModel.view.setVisible(budgetSummariesState == null)
			}
			val budgetSummaries =
				budgetSummariesState?.getBudgetSummaries()?.sortedWith(compareByDescending<BudgetSummary> { it.getPercentage() }.thenBy { it.budgetSpecification.name }) ?: listOf()
			budgetSummaries.forEach { summary ->
				val colorAndStyle = InsightIcons.run { summary.budgetSpecification.colorAndIconFor() }
				panel.viewData.apply {
					add(
						BudgetItemViewData(
							summary.budgetSpecification.name,
							summary.budgetSpecification.amount,
							summary.budgetPeriod.spentAmount,
							summary.getPercentage(),
							colorAndStyle.second,
							colorAndStyle.first,
							summary.budgetSpecification.budgetId,
							clickListener = {
								viewModel.openRecommendation(it, null, true)
							}
						)
					)
				}
			}
			if (budgetSummaries.isNotEmpty()) {
				// With budgets present, the TorlaDex state is added unless it is one of the five
				// listed kinds; with no budgets it is added whatever it is.
				if (torlaDexState !is InsightsTorlaDexState.Improvements && torlaDexState !is InsightsTorlaDexState.AllNotRelevant && torlaDexState !is InsightsTorlaDexState.Empty && torlaDexState !is InsightsTorlaDexState.InProgress && torlaDexState !is InsightsTorlaDexState.NotRelevantAndCompleted) {
					panel.viewData.add(torlaDexState)
				}
			} else {
				panel.viewData.add(torlaDexState)
			}

			// No-content only when there are no budgets and TorlaDex is Empty; an empty budget
			// list with InProgress still shows content.
			panel.panelState = if (budgetSummaries.isEmpty() && torlaDexState == InsightsTorlaDexState.Empty) INSIGHTS_PANEL_NO_CONTENT else INSIGHTS_PANEL_CONTENT
		}

		viewModel.view.showAccountDialog(viewModel.panelItems.indexOfFirst { it is PlanningPanelViewData }, null)
	}
}
