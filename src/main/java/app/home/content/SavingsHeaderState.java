/*
 * Value object for an int label, compared and hashed by that label alone, so two instances with
 * the same label are equal.
 */
package app.home.content;

import app.obderix.MultiFunction;

public final class SavingsHeaderState {

    public final int label;

    public SavingsHeaderState(int label) {
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavingsHeaderState)) {
            return false;
        }
        return this.label == ((SavingsHeaderState) obj).label;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.label);
    }

    @Override
    public final String toString() {
        // The text is headed HomeScreenEditSavingsHeader rather than the class name, and is built
        // by MultiFunction.appendIntAndString.
        return MultiFunction.appendIntAndString(new StringBuilder("HomeScreenEditSavingsHeader(label="), this.label, ")");
    }
}
