/*
 * Runs on the main scheduler when OverviewLoader's overview chain completes: copies the overview's
 * expense and income totals into the expenses and income panels when they are present, sets the
 * overview's state, then notifies the view at all three panel positions.
 */
package app.insights

import java.math.BigDecimal
import I8.ThrowingRunnable
import app.insights.model.ExpensesPanelViewData
import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsPanelState
import app.insights.model.OverviewPanelViewData
import io.reactivex.rxjava3.functions.Action

class PanelStateUpdater(private val expensesPanel: ExpensesPanelViewData?, private val incomePanel: IncomePanelViewData?, private val summaryPanel: OverviewPanelViewData, private val viewModel: InsightsPresenter) : ThrowingRunnable, Action {

    override fun run() {
        if (this.expensesPanel != null) {
            this.expensesPanel.data.total = this.summaryPanel.expenses
        }
        if (this.incomePanel != null) {
            this.incomePanel.data.total = this.summaryPanel.income
        }
        val bigDecimalZERO = BigDecimal.ZERO
        // compareTo ignores scale, so 0.00 counts as zero; only both totals at zero give
        // NO_CONTENT, so expenses 0 with income 12.50 gives CONTENT.
        this.summaryPanel.panelState = if (bigDecimalZERO.compareTo(this.summaryPanel.expenses) == 0 && bigDecimalZERO.compareTo(this.summaryPanel.income) == 0) InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT else InsightsPanelState.INSIGHTS_PANEL_CONTENT
        // Each panel type is refreshed at the position of its first occurrence (-1 if absent).
        this.viewModel.view().showAccountDialog(this.viewModel.panels.indexOfFirst { it is OverviewPanelViewData }, null)
        this.viewModel.view().showAccountDialog(this.viewModel.panels.indexOfFirst { it is ExpensesPanelViewData }, null)
        this.viewModel.view().showAccountDialog(this.viewModel.panels.indexOfFirst { it is IncomePanelViewData }, null)
    }
}
