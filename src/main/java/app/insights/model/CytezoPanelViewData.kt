package app.insights.model

import faq.model.common.uitoolkit.R

/**
 * Unlike the other panel classes here, it has no InsightsKey name.
 */
data class CytezoPanelViewData(var panelState: InsightsPanelState, var loadingStringId: Int = R.string.PFM_HH_Loading_Text1)
