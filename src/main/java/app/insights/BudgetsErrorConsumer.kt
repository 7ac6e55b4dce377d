package app.insights

import I8.ThrowingConsumer
import app.insights.model.BudgetsPanelViewData
import app.insights.model.InsightsPanelState

/**
 * On failure, marks the budgets panel as errored and redraws the row at its position in the
 * panels list.
 */
class BudgetsErrorConsumer(private val panel: BudgetsPanelViewData, private val viewModel: InsightsPresenter) : ThrowingConsumer<Throwable> {

    override fun accept(it: Throwable) {
        this.panel.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
        val view = this.viewModel.view()
        // Position of the first panel of this type, or -1 if there is none.
        var count = 0
        val iterator = this.viewModel.panels.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                count = -1
                break
            } else if (iterator.next() is BudgetsPanelViewData) {
                break
            } else {
                count++
            }
        }
        view.showAccountDialog(count, null)
    }
}
