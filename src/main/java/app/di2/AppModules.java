/*
 * Holds one Koin module, built by ModuleDSLKt.module with the flag false and a DiModuleFunction(0)
 * as its definition block.
 */
package app.di2;

import org.koin.dsl.ModuleDSLKt;


public final class AppModules {
    public static final org.koin.core.module.Module module = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new DiModuleFunction(0));
}
