package app.insights.model

/**
 * What an insights panel shows: a loading indicator, its content, a no-content message or an error.
 */
enum class InsightsPanelState {
    INSIGHTS_PANEL_LOADING,
    INSIGHTS_PANEL_CONTENT,
    INSIGHTS_PANEL_NO_CONTENT,
    INSIGHTS_PANEL_ERROR
}
