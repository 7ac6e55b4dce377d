/*
 * Immutable set of inputs for an action: an int situation, a value that is never null, and its own
 * copy of the metadata bundle.
 */
package app.action;

import android.os.Bundle;

public final class ActionArguments {
    public final int situation;
    public final ActionValue value;
    public final Bundle metadata;

    public ActionArguments(int situation, ActionValue value, Bundle metadata) {
        this.situation = situation;
        // A null value becomes an empty ActionValue, so readers need no null check.
        this.value = value == null ? new ActionValue() : value;
        // The metadata is copied into a new Bundle.
        this.metadata = new Bundle(metadata);
    }

    @Override
    public final String toString() {
        return "ActionArguments { situation: " + this.situation + ", value: " + this.value + ", metadata: " + this.metadata + " }";
    }
}
