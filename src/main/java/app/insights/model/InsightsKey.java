package app.insights.model;

//@formatter:off
/**
 * Identifiers of the insights views an widgets
 */
public interface InsightsKey {
    /**
     * ConsentTab, MockupTab and TorlaDexPilot each return one constant per class.
     */
    String getName();
}
