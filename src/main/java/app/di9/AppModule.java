/*
 * The app's Koin module, built once at class load from ModuleDefinitions(0), with createdAtStart
 * false.
 */
package app.di9;

import org.koin.dsl.ModuleDSLKt;

//@formatter:off
public final class AppModule {

    public static final org.koin.core.module.Module module = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ModuleDefinitions(0));

}
