/*
 * Immutable event pairing a count of consecutive bad-connection events with whether the
 * poor-quality info message was sent. Both fields take part in equality, hashing and the text
 * form.
 */
package app.ralvonix;

import app.insurance.widget.CommonFunctions;

public final class OnlineMeetingUiStateEvent {
    public final int badConnectionConsecutiveEventCount;
    public final boolean badConnectionQualityInfoMessageSent;

    public OnlineMeetingUiStateEvent(int i, boolean z) {
        this.badConnectionConsecutiveEventCount = i;
        this.badConnectionQualityInfoMessageSent = z;
    }

    public final int hashCode() {
        // Example: count 2 with flag false gives Integer.hashCode(2) * 31 +
        // Boolean.hashCode(false) = 62 + 1237 = 1299.
        return Boolean.hashCode(this.badConnectionQualityInfoMessageSent) + (Integer.hashCode(this.badConnectionConsecutiveEventCount) * 31);
    }

    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise the other object must be this class and
        // match on both fields.
        if (this != obj) {
            return obj instanceof OnlineMeetingUiStateEvent && this.badConnectionConsecutiveEventCount == ((OnlineMeetingUiStateEvent) obj).badConnectionConsecutiveEventCount && this.badConnectionQualityInfoMessageSent == ((OnlineMeetingUiStateEvent) obj).badConnectionQualityInfoMessageSent;
        }
        return true;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OnlineMeetingUiStateEvent(badConnectionConsecutiveEventCount=");
        sb.append(this.badConnectionConsecutiveEventCount);
        sb.append(", badConnectionQualityInfoMessageSent=");
        return CommonFunctions.appendFlag(")", sb, this.badConnectionQualityInfoMessageSent);
    }
}
