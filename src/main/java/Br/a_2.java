package Br;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

/**
 * Koin's module DSL under its minified name: g builds a Module by running the declaration on it,
 * as module { } does.
 */
public final class a_2 {

    private a_2() {
    }

    /** module(createdAtStart = false, moduleDeclaration) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Module g(Function1 moduleDeclaration) {
        return ModuleDSLKt.module(false, (Function1<? super Module, Unit>) moduleDeclaration);
    }
}
