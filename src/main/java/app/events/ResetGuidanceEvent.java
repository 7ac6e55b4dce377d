package app.events;

/**
 * Asks for every guidance tip to be shown again; carries no data.
 */
public final class ResetGuidanceEvent {

    @Override
    public final String toString() {
        return "ResetGuidanceEvent{}";
    }
}
