package app.insights

import app.insights.model.InsightsPanelState
import app.insights.model.TransferPanelViewData
import app.tink.model.Category
import app.tink.model.TransactionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx3.await

/**
 * Loads the transfers panel: the transfer categories of the loaded categories, grouped by their
 * category group ("transfers:savings") in the categories' sort order; the panel shows the first
 * groups. A failed load marks the panel as errored. The row is redrawn either way.
 */
class LoadTransferPanelBlock(
    private val viewModel: InsightsPresenter,
    private val panel: TransferPanelViewData,
    private val categories: List<Category>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val all = this.categories ?: this.viewModel.insightsRepository.refresh().await().transactionCategories
            // groupBy keeps the order in which the groups first appear.
            val groups: Map<String, Collection<Category>> = all
                .filter { it.type == TransactionType.TRANSFERS }
                .sortedBy(Category::sortOrder)
                .groupBy(Category::entity)
            this.panel.items = groups
            this.panel.panelState = if (groups.isEmpty()) InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT else InsightsPanelState.INSIGHTS_PANEL_CONTENT
        } catch (error: Exception) {
            if (error is kotlinx.coroutines.CancellationException) throw error
            this.panel.panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR
        }
        this.viewModel.view().showAccountDialog(this.viewModel.panels.indexOf(this.panel), null)
    }
}
