package app.insights

import app.insights.model.BudgetsPanelViewData
import app.insights.model.ExpensesPanelViewData
import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsPanelState
import app.insights.model.OverviewPanelViewData
import app.insights.model.TransferPanelViewData
import faq.model.common.uitoolkit.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * While panels are loading, moves their loading text on to the next of [LOADING_TEXTS] every
 * [STEP_MILLIS] and redraws each panel that is still loading. It stops once no panel is loading;
 * InsightsPresenter cancels it when a new load starts.
 */
class LoadingTextCoroutine(private val panels: List<Any>, private val presenter: InsightsPresenter) {

    suspend fun invoke(scope: CoroutineScope) {
        var step = 0
        while (true) {
            delay(STEP_MILLIS)
            step++
            val text = LOADING_TEXTS[step % LOADING_TEXTS.size]
            var anyLoading = false
            panels.forEachIndexed { index, panel ->
                if (setLoadingText(panel, text)) {
                    anyLoading = true
                    // A detached view (screen in the back stack) just misses this redraw.
                    presenter.viewOrNull()?.showItems(index, null)
                }
            }
            if (!anyLoading) return
        }
    }

    /** Sets [text] on [panel] when it is still loading; returns whether it was. */
    private fun setLoadingText(panel: Any, text: Int): Boolean {
        when (panel) {
            is OverviewPanelViewData -> if (panel.panelState == InsightsPanelState.INSIGHTS_PANEL_LOADING) {
                panel.loadingStringId = text
                return true
            }
            is ExpensesPanelViewData -> if (panel.data.panelState == InsightsPanelState.INSIGHTS_PANEL_LOADING) {
                panel.data.loadingStringId = text
                return true
            }
            is IncomePanelViewData -> if (panel.data.panelState == InsightsPanelState.INSIGHTS_PANEL_LOADING) {
                panel.data.loadingStringId = text
                return true
            }
            is BudgetsPanelViewData -> if (panel.panelState == InsightsPanelState.INSIGHTS_PANEL_LOADING) {
                panel.loadingStringId = text
                return true
            }
            is TransferPanelViewData -> if (panel.panelState == InsightsPanelState.INSIGHTS_PANEL_LOADING) {
                panel.loadingStringId = text
                return true
            }
        }
        return false
    }

    companion object {
        const val STEP_MILLIS = 3000L

        /** The loading texts shown in turn; the resources hold one so far. */
        val LOADING_TEXTS = listOf(R.string.PFM_HH_Loading_Text1)
    }
}
