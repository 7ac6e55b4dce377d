/*
 * Holds the actionable insights panel state, which starts in loading with an empty untyped item
 * list and initial position 0.
 */
package app.insights.model

data class ActionableInsightsPanelViewData(
    var panelState: InsightsPanelState = InsightsPanelState.INSIGHTS_PANEL_LOADING,
    val viewData: ArrayList<Any> = ArrayList(),
    var initialPosition: Int = 0,
): InsightsKey {
    override fun getName(): String = "ActionableInsights"
}
