/*
 * On a failed load, puts the insights panel in the error state and calls the view's
 * showAccountDialog with the first InsightsPanelViewData position; OverviewLoader uses it as the
 * error handler of the insights panel's aggregation check.
 */
package app.insights

import I8.ThrowingConsumer
import app.insights.model.InsightsPanelState
import app.insights.model.InsightsPanelViewData

class InsightsErrorConsumer(private val panel: InsightsPanelViewData, private val viewModel: InsightsPresenter) : ThrowingConsumer<Throwable> {

    override fun accept(it: Throwable) {
        this.panel.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
        val view = this.viewModel.view()
        // Position of the first panel of this type, or -1 if there is none.
        var count = 0
        val iterator = this.viewModel.panels.iterator()
        while (true) {
            // No match yields -1.
            if (!iterator.hasNext()) {
                count = -1
                break
            } else if (iterator.next() is InsightsPanelViewData) {
                break
            } else {
                count++
            }
        }
        view.showAccountDialog(count, null)
    }
}
