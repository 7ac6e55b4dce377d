/*
 * Immutable event carrying one boolean, fixed when constructed.
 */
package app.events;

public final class FlagEvent {
    public final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
