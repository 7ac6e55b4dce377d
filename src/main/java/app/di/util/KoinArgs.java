package app.di.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The argument checks a Koin definition lambda makes before it resolves a dependency: the scope it
 * runs in and the parameters it was given must not be null (named as the lambda names them, such
 * as "$this$single" and "it"); the dependency is then looked up by its Kotlin class.
 */
public final class KoinArgs {

    private KoinArgs() {
    }

    /**
     * Checks that [scope] and [params] are present, naming them [scopeName] and [paramsName] in
     * the NullPointerException otherwise, and returns the KClass of [type] for the lookup.
     */
    public static <T> KClass<T> checkedKClass(Object scope, String scopeName, Object params, String paramsName, Class<T> type) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(params, paramsName);
        return Reflection.getOrCreateKotlinClass(type);
    }
}
