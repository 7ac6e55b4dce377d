/*
 * Empty marker event whose toString always yields the same text.
 */
package app.events;

public final class DemoEndedEvent {

    @Override
    public final String toString() {
        return "DemoEndedEvent{}";
    }
}
