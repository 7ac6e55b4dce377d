/*
 * Event without data; it overrides toString with a fixed name.
 */
package app.events;

public final class ClearLoansCacheEvent {

    @Override
    public final String toString() {
        return "ClearLoansCacheEvent{}";
    }
}
