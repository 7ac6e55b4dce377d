/*
 * Planning panel state where only panelState can be reassigned.
 */
package app.insights.model

import faq.model.common.uitoolkit.R

data class PlanningPanelViewData(
    var panelState: InsightsPanelState = InsightsPanelState.INSIGHTS_PANEL_LOADING,
    val loadingStringId: Int = R.string.PFM_HH_Loading_Text1,
    val viewData: ArrayList<Any> = ArrayList(),
) : InsightsKey {
    override fun getName(): String = "planning"
}
