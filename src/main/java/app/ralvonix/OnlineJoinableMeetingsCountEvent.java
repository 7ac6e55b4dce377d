/*
 * Immutable event carrying a count of joinable online meetings. Two events are equal exactly when
 * their counts match, and the hash and text form also come only from the count.
 */
package app.ralvonix;

import app.obderix.MultiFunction;

public final class OnlineJoinableMeetingsCountEvent {
    public final int count;

    public OnlineJoinableMeetingsCountEvent(int i) {
        this.count = i;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof OnlineJoinableMeetingsCountEvent) {
            return this.count == ((OnlineJoinableMeetingsCountEvent) obj).count;
        }
        return false;
    }

    public final String toString() {
        return MultiFunction.appendIntAndString(new StringBuilder("OnlineJoinableMeetingsCountEvent(count="), this.count, ")");
    }
}
