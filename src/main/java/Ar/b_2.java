package Ar;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin's Scope under its minified name. It hands each lookup to the Koin scope it wraps: b resolves
 * a definition, c resolves it or gives null, d resolves it with the given parameters.
 */
public final class b_2 {

    public final Scope scope;

    public b_2(Scope scope) {
        this.scope = scope;
    }

    /** Scope.get */
    public <T> T b(KClass<T> clazz, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        return scope.get(clazz, qualifier, parameters);
    }

    /** Scope.get, under its own name */
    public <T> T get(KClass<T> clazz, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        return scope.get(clazz, qualifier, parameters);
    }

    /** Scope.getOrNull */
    public <T> T c(KClass<T> clazz, Qualifier qualifier) {
        return scope.getOrNull(clazz, qualifier, null);
    }

    /** Scope.get with parameters already built */
    public <T> T d(KClass<T> clazz, ParametersHolder parameters, Qualifier qualifier) {
        return scope.get(clazz, qualifier, parameters == null ? null : () -> parameters);
    }
}
