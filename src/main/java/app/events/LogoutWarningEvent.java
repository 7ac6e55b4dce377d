/*
 * Immutable event holding a dismissed flag and the time left before logout.
 */
package app.events;

public final class LogoutWarningEvent {
    public final boolean dismissed;
    public final long timeBeforeLogout;

    public LogoutWarningEvent(long timeBeforeLogout, boolean dismissed) {
        this.timeBeforeLogout = timeBeforeLogout;
        this.dismissed = dismissed;
    }

    public final String toString() {
        // Integer division truncates, so 2500 prints as 2 and 999 as 0.
        long seconds = timeBeforeLogout / 1000;
        return "LogoutWarningEvent{dismissed=" + dismissed + " timeBeforeLogout=" + seconds + "}";
    }
}
