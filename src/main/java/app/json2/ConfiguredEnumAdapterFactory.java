/*
 * Serializes enums that implement ConfigurableEnum under the name each constant gives for the held
 * AppVariant. create builds a lookup from that name to the constant, and the returned adapter
 * reads through the lookup and writes the same name back.
 */
package app.json2;

import enums.ConfigurableEnum;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import nb.common.config.AppVariant;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

public final class ConfiguredEnumAdapterFactory implements TypeAdapterFactory {
    public final AppVariant config;

    public ConfiguredEnumAdapterFactory(AppVariant appVariant) {
        this.config = appVariant;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // Returning null tells Gson that this factory does not handle the type, so other factories
        // get a turn.
        if (!rawType.isEnum() || !ConfigurableEnum.class.isAssignableFrom(rawType)) {
            return null;
        }
        Object[] enumConstants = rawType.getEnumConstants();
        final HashMap map = new HashMap<>();

        for (Object obj : enumConstants) {
            // If two constants give the same name for this variant, the later one overwrites the
            // earlier in the map.
            map.put(((ConfigurableEnum) obj).nameFor(this.config), obj);
        }

        return new TypeAdapter<T>() {
            @Override
            public final T read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    return null;
                }
                // A string that matches no constant reads as null rather than failing.
                return (T) map.get(reader.nextString());
            }

            @Override
            public final void write(JsonWriter writer, T enumItem) throws IOException {
                if (enumItem == null) {
                    writer.nullValue();
                    return;
                }

                writer.value(((ConfigurableEnum) enumItem).nameFor(config));
            }
        };
    }
}
