/*
 * Value object for an int string id, compared and hashed by that id alone, so two messages with
 * the same id are equal.
 */
package payments;

import app.obderix.MultiFunction;

public final class PaymentDetailsMessage {

    public final int stringId;

    public PaymentDetailsMessage(int stringId) {
        this.stringId = stringId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentDetailsMessage)) {
            return false;
        }
        return this.stringId == ((PaymentDetailsMessage) obj).stringId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.stringId);
    }

    @Override
    public final String toString() {
        // The text is headed PaymentDetailsMessageItem rather than the class name, and is built by
        // MultiFunction.appendIntAndString.
        return MultiFunction.appendIntAndString(new StringBuilder("PaymentDetailsMessageItem(stringId="), this.stringId, ")");
    }
}
