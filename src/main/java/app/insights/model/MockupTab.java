/*
 * An InsightsKey named "mockup" that also keeps the label index it was built with.
 */
package app.insights.model;

public final class MockupTab implements InsightsKey {
    public final int labelIndex;

    public MockupTab(final int labelId) {
        this.labelIndex = labelId;
    }

    public final String getName() {
        return "mockup";
    }
}
