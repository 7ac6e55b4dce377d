/*
 * Puts the expenses panel into the error state, then passes the list index of the presenter's
 * first expenses item to the view's showAccountDialog, without logging.
 */
package app.insights

import app.insights.model.ExpensesPanelViewData
import app.insights.model.InsightsPanelState.INSIGHTS_PANEL_ERROR
import func.throwing.ThrowingConsumer

class ExpensesPanelUpdater(private val panel: ExpensesPanelViewData, private val viewModel: InsightsPresenter) : ThrowingConsumer<Throwable> {
	@Throws(Throwable::class)
	override fun accept(t: Throwable) {
		panel.data.panelState = INSIGHTS_PANEL_ERROR
		viewModel.view.showAccountDialog(viewModel.panelItems.indexOfFirst { it is ExpensesPanelViewData }, null)
	}
}
