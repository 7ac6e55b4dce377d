package inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The checks a Koin definition runs before it resolves a dependency: the scope it runs in and the
 * parameters it was handed must both be there.
 */
public final class DefinitionChecks {

    private DefinitionChecks() {
    }

    /**
     * Checks that scope and parameters are not null (naming them in the error as scopeName and
     * parametersName) and gives the Kotlin class of type, for the scope to resolve.
     */
    public static <T> KClass<T> checkedKotlinClass(Object scope, String scopeName, Object parameters, String parametersName, Class<T> type) {
        Intrinsics.checkNotNullParameter(scope, scopeName);
        Intrinsics.checkNotNullParameter(parameters, parametersName);
        @SuppressWarnings("unchecked")
        KClass<T> kClass = (KClass<T>) Reflection.getOrCreateKotlinClass(type);
        return kClass;
    }
}
