/*
 * Immutable pair of int values, text and icon, with value equality: equals, hashCode and toString
 * all read both fields, so two instances built from the same numbers are interchangeable as map or
 * set keys.
 */
package address;

import app.obderix.MultiFunction;

public final class EmptyStatus {
    public final int text;
    public final int icon;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmptyStatus)) return false;
        EmptyStatus other = (EmptyStatus) o;
        if (text != other.text) return false;
        return icon == other.icon;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so text=2, icon=5 hashes to 2*31+5 = 67.
        int result = Integer.hashCode(text) * 31;
        return Integer.hashCode(icon) + result;
    }

    @Override
    public final String toString() {
        return MultiFunction.appendIntAndString(new StringBuilder("EmptyStatus(text=").append(text).append(", icon="), icon, ")");
    }

    public EmptyStatus(int text, int icon) {
        this.text = text;
        this.icon = icon;
    }
}
