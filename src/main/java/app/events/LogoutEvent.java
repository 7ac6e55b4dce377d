package app.events;

/**
 * Posted on the bus when the session ends; caches and controllers clear their state on it.
 */
public final class LogoutEvent {

    /** Why the session ended: a scheduled logout or a killed process. */
    public enum Reason {
        SCHEDULED,
        KILLED
    }

    public final Reason reason;

    public LogoutEvent(Reason reason) {
        this.reason = reason;
    }

    public final Reason getReason() {
        return reason;
    }

    @Override
    public final String toString() {
        return "LogoutEvent{reason=" + reason + "}";
    }
}
