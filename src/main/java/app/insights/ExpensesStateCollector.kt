/*
 * Loads the TorlaDex panel state and applies it to the TorlaDex item in the presenter's panel
 * list: a blocked state removes the item and reshows the list, while any other state sets the
 * panel's state and config and passes its index to the view.
 */
package app.insights

import app.insights.model.TorlaDexPilot
import app.insights.model.InsightsPanelState.INSIGHTS_PANEL_CONTENT
import app.insights.model.InsightsPanelState.INSIGHTS_PANEL_ERROR
import insights.torladex.InsightsTorlaDexState

class ExpensesStateCollector(private val viewModel: InsightsPresenter, private val panel: TorlaDexPilot) {
	private suspend fun collect() {
		val state = viewModel.getTorlaDexUseCase.loadPanelState(true)

		val items = viewModel.panelItems

		val index = items.indexOfFirst { it is TorlaDexPilot }

		// Nothing happens when the list holds no TorlaDex item.
		if (index > -1) {
			if (state == InsightsTorlaDexState.Blocked) {
				items.removeAt(index)
				viewModel.view.showItems(items)
			} else {
				panel.state = when {
					state == InsightsTorlaDexState.Error -> INSIGHTS_PANEL_ERROR
					else -> INSIGHTS_PANEL_CONTENT
				}
				panel.config = state

				viewModel.view.showAccountDialog(index, null)
			}
		}
	}
}
