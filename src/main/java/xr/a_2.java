package xr;

import java.util.List;

import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;

/**
 * Koin's ParametersHolder under its minified name, beside Ar.b_2 (the scope): a is the list of values
 * handed to a definition, a(clazz) the first of them of the given class (null when there is none).
 */
public final class a_2 {

    public final ParametersHolder holder;

    /** ParametersHolder.getValues */
    public final List<Object> a;

    public a_2(ParametersHolder holder) {
        this.holder = holder;
        this.a = holder.getValues();
    }

    /** ParametersHolder.getOrNull(KClass) */
    public <T> T a(KClass<?> clazz) {
        return holder.getOrNull(clazz);
    }
}
