/*
 * Mutable view data for the insights panel: a visibility flag plus a panel state that starts as
 * loading, with toString, like equals, showing isVisible only.
 */
package app.insights.model;

//@formatter:off
public final class InsightsPanelViewData {
    /**
     * Mutable yet used by hashCode, so it must not change while an instance is a hash key.
     */
    public boolean isVisible;

    /** What the panel shows; loading until its data arrives. Not part of equals and hashCode. */
    public InsightsPanelState panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING;

    public InsightsPanelViewData(final boolean isVisible) {
        this.isVisible = isVisible;
    }

    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InsightsPanelViewData)) {
            return false;
        }
        return this.isVisible == ((InsightsPanelViewData) object).isVisible;
    }

    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isVisible);
    }

    public final String toString() {
        return "InsightsAggregationPanelViewData(isVisible=" + this.isVisible + ")";
    }
}
