/*
 * Field-less marker event; its toString text never changes.
 */
package app.events;

public final class SessionIdChangedEvent {

    @Override
    public final String toString() {
        return "SessionIdChangedEvent{}";
    }
}
