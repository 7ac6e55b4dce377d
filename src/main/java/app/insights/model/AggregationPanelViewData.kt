package app.insights.model

/**
 * The insights panel that invites the user to aggregate other banks' accounts. [hasAggregationData]
 * is set once the check for aggregated accounts has answered.
 */
data class AggregationPanelViewData(var hasAggregationData: Boolean = false) : InsightsKey {
    override fun getName(): String = "aggregation"
}
