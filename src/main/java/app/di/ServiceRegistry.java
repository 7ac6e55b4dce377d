/*
 * Holds the Koin module built once, at class load, from ModuleDefinitions(0).
 */
package app.di;

import org.koin.dsl.ModuleDSLKt;


public final class ServiceRegistry {
    public static final org.koin.core.module.Module registry = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ModuleDefinitions(0));
}
