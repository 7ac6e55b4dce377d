/*
 * On a failed load, sets the actionable-insights panel to the error state, then calls the view's
 * showAccountDialog with that panel type's position in the presenter's panels list; the throwable
 * itself is never read.
 */
package app.insights

import I8.ThrowingConsumer
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.InsightsPanelState

class ActionableErrorConsumer(private val panel: ActionableInsightsPanelViewData, private val viewModel: InsightsPresenter) : ThrowingConsumer<Throwable> {

    override fun accept(it: Throwable) {
        this.panel.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
        val view = this.viewModel.view()
        // Position of the first panel of this type, or -1 if there is none.
        var count = 0
        val iterator = this.viewModel.panels.iterator()
        while (true) {
            // An empty list, or one with no match, ends the scan here with -1.
            if (!iterator.hasNext()) {
                count = -1
                break
            } else if (iterator.next() is ActionableInsightsPanelViewData) {
                break
            } else {
                count++
            }
        }
        view.showAccountDialog(count, null)
    }
}
