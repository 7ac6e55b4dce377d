/*
 * An Action whose integer type picks the presenter to cast to and the work to do. Types 0 and 2,
 * and any other value, each end a loading indicator on a different presenter's view, while 1
 * resets the insights panels to loading and reloads them. A type that does not match the
 * presenter's actual class throws ClassCastException.
 */
package app.consent5

import mvp.BasePresenter
import app.insights.InsightsPresenter
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.BudgetsPanelViewData
import app.insights.model.ExpensesPanelViewData
import app.insights.model.TorlaDexPilot
import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsPanelState
import app.insights.model.OverviewPanelViewData
import app.insights.model.CytezoPanelViewData
import app.insights.model.TransferPanelViewData
import app.pipeline2.PackageTinkHandler
import app.transactions5.TransactionListPresenter
import io.reactivex.rxjava3.functions.Action

internal class PanelLoadingTask(
    private val presenter: BasePresenter<*>,
    private val type: Int,
) : Action {
    override fun run() {
        when (type) {
            0 -> (presenter as ConsentPresenter).view.setLoadingState(false)
            1 -> {
                val insightsPresenter = presenter as InsightsPresenter
                // Only the first panel of each listed class is changed; a missing panel, or a null
                // data holder, is skipped by the safe calls.
                val panels = insightsPresenter.panels
                // Put every panel that is present back into the loading state
                (panels.firstOrNull { it is ActionableInsightsPanelViewData } as ActionableInsightsPanelViewData?)
                    ?.panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING
                (panels.firstOrNull { it is OverviewPanelViewData } as OverviewPanelViewData?)
                    ?.panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING
                (panels.firstOrNull { it is IncomePanelViewData } as IncomePanelViewData?)
                    ?.data?.panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING
                (panels.firstOrNull { it is ExpensesPanelViewData } as ExpensesPanelViewData?)
                    ?.data?.panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING
                (panels.firstOrNull { it is TransferPanelViewData } as TransferPanelViewData?)
                    ?.panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING
                (panels.firstOrNull { it is BudgetsPanelViewData } as BudgetsPanelViewData?)
                    ?.panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING
                (panels.firstOrNull { it is CytezoPanelViewData } as CytezoPanelViewData?)
                    ?.panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING
                (panels.firstOrNull { it is TorlaDexPilot } as TorlaDexPilot?)
                    ?.state = InsightsPanelState.INSIGHTS_PANEL_LOADING
                // The view is redrawn with the loading states before loadInsights and loadPanels
                // are called.
                insightsPresenter.view.showItems(insightsPresenter.panels)
                insightsPresenter.loadInsights()
                insightsPresenter.loadPanels()
            }
            // Type 2 marks the transaction list's load as finished; every value other than 0, 1
            // and 2 falls through to the else branch.
            2 -> (presenter as TransactionListPresenter).view.onLoadFinished()
            else -> (presenter as PackageTinkHandler).view.setLoading(false)
        }
    }
}
