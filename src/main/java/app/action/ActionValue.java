/*
 * Wraps a JsonValue so an action's value can be handed over as JSON or written to a Parcel;
 * equality, hash code and text all come from the wrapped JsonValue.
 */
package app.action;

import android.os.Parcel;
import android.os.Parcelable;

import json.CompatListener;
import json.JsonValue;

public final class ActionValue implements CompatListener, Parcelable {
    public static final Creator<ActionValue> CREATOR = new Creator<ActionValue>() {
        public final ActionValue createFromParcel(Parcel parcel) {
            // Reads back the JsonValue written by writeToParcel using JsonValue's class loader; a
            // null read still yields EMPTY through the constructor.
            return new ActionValue((JsonValue) parcel.readParcelable(JsonValue.class.getClassLoader()));
        }

        public final ActionValue[] newArray(int size) {
            return new ActionValue[size];
        }
    };
    public final JsonValue jsonValue;

    public ActionValue(JsonValue value) {
        // A null argument falls back to JsonValue.EMPTY, so jsonValue is never null and equals,
        // hashCode and toString cannot fail on it.
        this.jsonValue = value == null ? JsonValue.EMPTY : value;
    }

    public ActionValue() {
        this.jsonValue = JsonValue.EMPTY;
    }

    @Override
    public final JsonValue toJsonValue() {
        return this.jsonValue;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object o) {
        // Two ActionValues are equal when their JsonValues are equal; null or any other type gives
        // false.
        if (o instanceof ActionValue) {
            ActionValue actionValue = (ActionValue) o;
            return this.jsonValue.equals(actionValue.jsonValue);
        }
        return false;
    }

    public final int hashCode() {
        return jsonValue.hashCode();
    }

    public final String toString() {
        return this.jsonValue.toString();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(jsonValue, i);
    }
}
