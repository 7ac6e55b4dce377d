/*
 * Supplies an EnumNameAdapter for each enum type that implements CategoryLabel, built from that
 * enum's constants; for every other type Gson gets null and moves on.
 */
package app.json2;

import enums.CategoryLabel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;

public class UpperCaseEnumAdapterFactory implements TypeAdapterFactory {
    @Override public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();

        if (!rawType.isEnum() || !CategoryLabel.class.isAssignableFrom(rawType)) {
            return null;
        }

        // Constants are looked up by their upper-cased name
        HashMap map = new HashMap<>();
        for (Object constant : rawType.getEnumConstants()) {
            // Names that differ only in case collide on one key, and the later constant wins.
            map.put(((CategoryLabel) constant).getName().toUpperCase(Locale.ROOT), constant);
        }

        return (TypeAdapter<T>) new EnumNameAdapter(map);
    }
}
