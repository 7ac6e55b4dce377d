package app.insights.model;

import insights.torladex.InsightsTorlaDexState;

/**
 * View data for the financial health pilot tab
 */
public final class TorlaDexPilot implements InsightsKey {
    /**
     * The fields start as null, null and 0 until a caller assigns them.
     */
    public InsightsTorlaDexState config;
    public InsightsPanelState state;
    public int version;

    public final String getName() {
        return "financial_health_pilot";
    }
}
