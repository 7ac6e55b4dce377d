package Cr;

import kotlin.reflect.KClass;

/**
 * Koin's KClass helpers under their minified name: a is the full name of the class, as Koin writes
 * it in its keys and messages.
 */
public final class a_2 {

    private a_2() {
    }

    public static String a(KClass<?> clazz) {
        return org.koin.ext.KClassExtKt.getFullName(clazz);
    }
}
