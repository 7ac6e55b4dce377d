/*
 * Error consumer for the income load: it sets the given panel's data to the error state, then logs
 * the throwable to analytics under tink_error.
 */
package app.insights

import app.analytics2.Analytics
import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsPanelState.INSIGHTS_PANEL_ERROR
import func.throwing.ThrowingConsumer

class IncomeErrorHandler(private val incomePanel: IncomePanelViewData) : ThrowingConsumer<Throwable> {
	@Throws(Throwable::class)
	override fun accept(e: Throwable) {
		incomePanel.data.panelState = INSIGHTS_PANEL_ERROR
		Analytics.tracker.logError(e, "tink_error", "failed to get income data")
	}
}
