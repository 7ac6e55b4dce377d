package app.events;

/**
 * Posted on user interaction; carries no data, subscribers react to the event type alone.
 */
public final class UserActivityEvent {

    @Override
    public final String toString() {
        return "UserActivityEvent{}";
    }
}
