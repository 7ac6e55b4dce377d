package app.events;

/**
 * Posted when the stored authentication methods change; carries no data.
 */
public final class AuthMethodsChangedEvent {

    @Override
    public final String toString() {
        return "AuthMethodsChangedEvent{}";
    }
}
