/*
 * Error handler for the overview chain in OverviewLoader: logs the failure, marks the overview
 * panel as errored, then calls the view's showAccountDialog with the first OverviewPanelViewData
 * position.
 */
package app.insights

import B9.ErrorLogger
import I8.ThrowingConsumer
import app.insights.model.InsightsPanelState
import app.insights.model.OverviewPanelViewData

class OverviewErrorConsumer(private val panel: OverviewPanelViewData, private val viewModel: InsightsPresenter) : ThrowingConsumer<Throwable> {

    override fun accept(it: Throwable) {
        ErrorLogger.log(it, "tink_error", "failed to get overview data", null)
        // The state is set after logging and before the view call, so the view is notified once
        // the panel already holds the error state.
        this.panel.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
        val view = this.viewModel.view()
        // Position of the first panel of this type, or -1 if there is none.
        var count = 0
        val iterator = this.viewModel.panels.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                count = -1
                break
            } else if (iterator.next() is OverviewPanelViewData) {
                break
            } else {
                count++
            }
        }
        view.showAccountDialog(count, null)
    }
}
