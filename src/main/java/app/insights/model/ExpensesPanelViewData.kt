package app.insights.model

/**
 * Shares the common InsightsPanelData, keyed under the fixed name "expenses".
 */
data class ExpensesPanelViewData(val data: InsightsPanelData) : InsightsKey {
    override fun getName(): String = "expenses"
}
