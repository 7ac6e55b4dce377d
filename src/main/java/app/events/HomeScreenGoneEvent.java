/*
 * Marker event with no state; toString returns its bare name.
 */
package app.events;

public final class HomeScreenGoneEvent {

    @Override
    public final String toString() {
        return "HomeScreenGoneEvent{}";
    }
}
