/*
 * Two read-only lookup tables, one per direction, between the nine primitive class objects (void
 * included) and their wrapper classes.
 */
package app.ui.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PrimitiveTypes {
    public static final Map<Class<?>, Class<?>> primitiveToWrapper;
    public static final Map<Class<?>, Class<?>> wrapperToPrimitive;

    static {
        // Both maps are filled pair by pair, so each entry has its reverse in the other map. For
        // example, Integer.TYPE maps to Integer.class and Integer.class maps back to Integer.TYPE.
        LinkedHashMap map = new LinkedHashMap(16);
        LinkedHashMap map2 = new LinkedHashMap(16);
        map.put(Boolean.TYPE, Boolean.class);
        map2.put(Boolean.class, Boolean.TYPE);
        map.put(Byte.TYPE, Byte.class);
        map2.put(Byte.class, Byte.TYPE);
        map.put(Character.TYPE, Character.class);
        map2.put(Character.class, Character.TYPE);
        map.put(Double.TYPE, Double.class);
        map2.put(Double.class, Double.TYPE);
        map.put(Float.TYPE, Float.class);
        map2.put(Float.class, Float.TYPE);
        map.put(Integer.TYPE, Integer.class);
        map2.put(Integer.class, Integer.TYPE);
        map.put(Long.TYPE, Long.class);
        map2.put(Long.class, Long.TYPE);
        map.put(Short.TYPE, Short.class);
        map2.put(Short.class, Short.TYPE);
        map.put(Void.TYPE, Void.class);
        map2.put(Void.class, Void.TYPE);
        // The backing maps are local and only the unmodifiable views are published, so the tables
        // cannot change after class initialization.
        primitiveToWrapper = Collections.unmodifiableMap(map);
        wrapperToPrimitive = Collections.unmodifiableMap(map2);
    }
}
