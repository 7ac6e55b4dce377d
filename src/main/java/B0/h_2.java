package B0;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/**
 * Helpers under their minified name: d and c build the serializers of enum classes, as the
 * kotlinx.serialization plugin does (c with the serial names and annotations of the entries); e is
 * the id of the current thread.
 */
public final class h_2 {

    private h_2() {
    }

    public static <T extends Enum<T>> KSerializer<T> c(String serialName, T[] values, String[] names, Annotation[][] entryAnnotations) {
        return EnumsKt.createMarkedEnumSerializer(serialName, values, names, entryAnnotations);
    }

    public static <T extends Enum<T>> KSerializer<T> d(String serialName, T[] values) {
        return EnumsKt.createSimpleEnumSerializer(serialName, values);
    }

    public static long e() {
        return Thread.currentThread().getId();
    }
}
