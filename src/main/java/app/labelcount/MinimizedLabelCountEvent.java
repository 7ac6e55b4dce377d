/*
 * Event holding a notification count. Equality, hash and text form all depend only on that count.
 */
package app.labelcount;

public final class MinimizedLabelCountEvent {
    /**
     * Public and mutable, so changing it after the event is placed in a hash-based collection
     * changes its hash code.
     */
    public int notificationCount;

    public final int hashCode() {
        return Integer.hashCode(this.notificationCount);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MinimizedLabelCountEvent) {
            return this.notificationCount == ((MinimizedLabelCountEvent) obj).notificationCount;
        }
        return false;
    }

    public final String toString() {
        return new StringBuilder("MinimizedLabelCountEvent(notificationCount=").append(this.notificationCount).append(")").toString();
    }
}
