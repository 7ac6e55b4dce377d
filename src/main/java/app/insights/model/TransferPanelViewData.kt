/*
 * Transfers panel state that maps string keys to collections of categories. The panel state
 * defaults to loading, and the loading text has a default resource.
 */
package app.insights.model

import app.tink.model.Category
import faq.model.common.uitoolkit.R

data class TransferPanelViewData(
    var items: Map<String, Collection<Category>>,
    var panelState: InsightsPanelState = InsightsPanelState.INSIGHTS_PANEL_LOADING,
    var loadingStringId: Int = R.string.PFM_HH_Loading_Text1,
) : InsightsKey {
    override fun getName(): String = "transfers"
}
