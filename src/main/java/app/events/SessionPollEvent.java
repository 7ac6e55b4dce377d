package app.events;

/**
 * Sent while a custom-tab session is polled, so that the session stays alive; carries no data.
 */
public final class SessionPollEvent {

    @Override
    public final String toString() {
        return "SessionPollEvent{}";
    }
}
