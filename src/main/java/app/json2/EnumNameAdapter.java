/*
 * Reads and writes CategoryLabel constants by name through a map whose keys are expected to be
 * upper-case; JSON null maps to null in both directions.
 */
package app.json2;

import enums.CategoryLabel;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public final class EnumNameAdapter extends TypeAdapter {
    public final HashMap map;

    public EnumNameAdapter(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override public final Object read(JsonReader reader) throws IOException {

        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        // Upper-casing with Locale.ROOT ignores case without locale rules, so "food" and "Food"
        // both find key "FOOD"; unknown names read as null.
        return this.map.get(reader.nextString().toUpperCase(Locale.ROOT));
    }

    @Override public final void write(JsonWriter writer, Object obj) throws IOException {

        if (obj == null) {
            writer.nullValue();
        } else {
            // The name is written as getName returns it.
            writer.value(((CategoryLabel) obj).getName());
        }
    }
}
