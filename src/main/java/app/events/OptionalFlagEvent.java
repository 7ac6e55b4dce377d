/*
 * Immutable event with one boolean flag, which is false when the no-argument constructor is used.
 */
package app.events;

public final class OptionalFlagEvent {
    public final boolean enabled;

    public OptionalFlagEvent() {
        this(false);
    }

    public OptionalFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
