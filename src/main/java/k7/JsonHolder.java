package k7;

import java.io.IOException;
import java.util.Map;
import json2.JsonElement;
import json2.NullElement;
import json2.ObjectElement;
import json2.PrimitiveElement;
import p7.JsonWriter;

/**
 * Writes a json2 element tree to a JsonWriter (as Gson's JsonElement type adapter does).
 */
public final class JsonHolder {

    private JsonHolder() {
    }

    public static void write(JsonWriter writer, JsonElement element) throws IOException {
        if (writer.strictness != null) {
            writer.setStrictness(writer.strictness);
        }
        writeElement(writer, element);
    }

    private static void writeElement(JsonWriter writer, JsonElement element) throws IOException {
        if (element == null || element instanceof NullElement) {
            writer.nullValue();
        } else if (element instanceof PrimitiveElement) {
            Object value = ((PrimitiveElement) element).value;
            if (value instanceof Number) {
                writer.value((Number) value);
            } else if (value instanceof Boolean) {
                writer.value((Boolean) value);
            } else {
                writer.value(String.valueOf(value));
            }
        } else if (element instanceof ObjectElement) {
            writer.beginObject();
            for (Map.Entry<String, JsonElement> entry : ((ObjectElement) element).members.entrySet()) {
                writer.name(entry.getKey());
                writeElement(writer, entry.getValue());
            }
            writer.endObject();
        } else if (element instanceof h7.m_2) {
            writer.beginArray();
            for (JsonElement item : ((h7.m_2) element).a) {
                writeElement(writer, item);
            }
            writer.endArray();
        } else {
            throw new IllegalArgumentException("Couldn't write " + element.getClass());
        }
    }
}
