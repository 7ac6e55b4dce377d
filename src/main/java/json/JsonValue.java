package json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

/**
 * An immutable JSON value (object, array, string, number, boolean or null) that can be parcelled.
 * Equality, hashing and text follow the JSON it holds.
 */
public final class JsonValue implements Parcelable {

    /** The JSON null value; stands for "no value". */
    public static final JsonValue EMPTY = new JsonValue(JsonNull.INSTANCE);

    public static final Creator<JsonValue> CREATOR = new Creator<JsonValue>() {
        @Override
        public JsonValue createFromParcel(Parcel parcel) {
            String json = parcel.readString();
            return json == null ? EMPTY : parse(json);
        }

        @Override
        public JsonValue[] newArray(int size) {
            return new JsonValue[size];
        }
    };

    private final JsonElement element;

    private JsonValue(JsonElement element) {
        this.element = element == null ? JsonNull.INSTANCE : element;
    }

    /**
     * Parses JSON text.
     *
     * @throws com.google.gson.JsonParseException if the text is not valid JSON
     */
    public static JsonValue parse(String json) {
        return new JsonValue(JsonParser.parseString(json));
    }

    /**
     * This value, which must be a JSON object.
     *
     * @throws IllegalStateException if it is not an object
     */
    public JsonValue asObject() {
        if (!element.isJsonObject()) {
            throw new IllegalStateException("Not a JSON object: " + element);
        }
        return this;
    }

    /** The member name of this object, or {@link #EMPTY} when it has none (or this is no object). */
    public JsonValue get(String name) {
        if (!element.isJsonObject()) {
            return EMPTY;
        }
        JsonElement member = element.getAsJsonObject().get(name);
        return member == null ? EMPTY : new JsonValue(member);
    }

    /**
     * This value, which must be a JSON string.
     *
     * @throws IllegalStateException if it is not a string
     */
    public String asString() {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            throw new IllegalStateException("Not a JSON string: " + element);
        }
        return element.getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonValue && element.equals(((JsonValue) o).element);
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    /** The JSON text of this value. */
    @Override
    public String toString() {
        return element.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(element.toString());
    }
}
