package Dr;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.java.KoinJavaComponent;

/**
 * Koin's KoinJavaComponent under its minified name: a and c resolve a definition from the global
 * Koin, e resolves it lazily. Where a mask is given, its bit 2 drops the qualifier and its bit 4
 * the parameters, as Kotlin's default arguments do.
 */
public final class b_2 {

    private b_2() {
    }

    public static <T> T a(Class<T> clazz) {
        return KoinJavaComponent.get(clazz);
    }

    public static <T> T c(Class<T> clazz) {
        return KoinJavaComponent.get(clazz);
    }

    public static <T> T c(Class<T> clazz, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        return KoinJavaComponent.get(clazz, qualifier, parameters);
    }

    public static <T> T c(Class<T> clazz, Qualifier qualifier, Function0<? extends ParametersHolder> parameters, int mask) {
        return KoinJavaComponent.get(clazz, (mask & 2) != 0 ? null : qualifier, (mask & 4) != 0 ? null : parameters);
    }

    public static <T> Lazy<T> e(Class<T> clazz, Qualifier qualifier) {
        return KoinJavaComponent.inject(clazz, qualifier);
    }

    public static <T> Lazy<T> e(Class<T> clazz, Qualifier qualifier, int mask) {
        return KoinJavaComponent.inject(clazz, (mask & 2) != 0 ? null : qualifier);
    }
}
