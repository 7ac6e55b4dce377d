/*
 * Puts the income panel into the error state, then passes the list index of the presenter's first
 * income item to the view's showAccountDialog, without logging.
 */
package app.insights

import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsPanelState.INSIGHTS_PANEL_ERROR
import func.throwing.ThrowingConsumer

class IncomePanelUpdater(private val panel: IncomePanelViewData, private val viewModel: InsightsPresenter) : ThrowingConsumer<Throwable> {
	@Throws(Throwable::class)
	override fun accept(t: Throwable) {
		panel.data.panelState = INSIGHTS_PANEL_ERROR
		viewModel.view.showAccountDialog(viewModel.panelItems.indexOfFirst { it is IncomePanelViewData }, null)
	}
}
