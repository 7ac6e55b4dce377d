/*
 * Immutable description of one user interaction that AnalyticsTracker attaches to a TrackingEvent.
 * startInteraction queues it as the pending event, while trackInteraction dispatches it at once.
 * Every field is final and set once by the single constructor, which takes its arguments as given,
 * nulls included.
 */
package app.analytics2;

public final class InteractionEvent {

    public enum InteractionType {
        /**
         * Each constant carries a lowercase label that differs from name() in case.
         */
        LINK("link"), EVENT("event"), DOWNLOAD("download"), OFFSITE("offsite"), BACKGROUND("background");

        public final String label;

        InteractionType(String label) {
            this.label = label;
        }
    }

    public enum ComponentType {
        /**
         * These labels are capitalised (Button, CTA, Rating_Bar), unlike the lowercase labels of
         * InteractionType.
         */
        MENU("Menu"), BUTTON("Button"), SELECTOR("Selector"), BACKGROUND("Background"), EXPAND("Expand"), TAB("Tab"), FAB("Fab"), INPUT("Input"), CTA("CTA"), RATING_BAR("Rating_Bar"),
        LINK("Link"), OTHER("Other");

        public final String label;

        ComponentType(String label) {
            this.label = label;
        }
    }

    public final String category;
    public final String action;
    public final String label;
    public final String value;
    public final String url;
    public final InteractionType interactionType;
    public final ComponentType componentType;
    public final String destination;

    /**
     * Constructor for sending interaction events using startInteraction
     *
     * @param category     interaction category
     * @param action       interaction action
     */
    public InteractionEvent(String category, String action, ComponentType componentType, InteractionType interactionType, String label, String value, String url, String destination) {
        this.category = category;
        this.action = action;
        // The parameter order differs from the field order: componentType comes before
        // interactionType, and label, value and url follow them. Callers passing positional
        // strings must match this order.
        this.componentType = componentType;
        this.interactionType = interactionType;
        this.label = label;
        this.value = value;
        this.url = url;
        this.destination = destination;

    }
}
