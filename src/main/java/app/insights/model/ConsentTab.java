/*
 * An InsightsKey whose name is the fixed string "consent", with no state of its own.
 */
package app.insights.model;

public final class ConsentTab implements InsightsKey {
    public final String getName() {
        return "consent";
    }
}
