package app.events;

/**
 * Tells that a dialog or sheet is to be dismissed; carries no data.
 */
public final class DismissEvent {

    @Override
    public final String toString() {
        return "DismissEvent{}";
    }
}
