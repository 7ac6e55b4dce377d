/*
 * Stores whether aggregation data exists on the aggregation panel, then calls the view's
 * showAccountDialog with the position of the first AggregationPanelViewData in the presenter's
 * panels.
 */
package app.insights

import I8.ThrowingConsumer
import app.insights.model.AggregationPanelViewData

class AggregationDataConsumer(private val panel: AggregationPanelViewData, private val viewModel: InsightsPresenter) : ThrowingConsumer<Boolean> {

    override fun accept(it: Boolean) {
        this.panel.hasAggregationData = it
        val view = this.viewModel.view()
        // Position of the first panel of this type, or -1 if there is none.
        var count = 0
        val iterator = this.viewModel.panels.iterator()
        while (true) {
            // With no aggregation panel in the list, the view receives -1.
            if (!iterator.hasNext()) {
                count = -1
                break
            } else if (iterator.next() is AggregationPanelViewData) {
                break
            } else {
                count++
            }
        }
        view.showAccountDialog(count, null)
    }
}
