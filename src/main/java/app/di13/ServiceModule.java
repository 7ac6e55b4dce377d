/*
 * Exposes a Koin module whose definitions come from ModuleSetup built with kind 2.
 */
package app.di13;

import app.setup.ModuleSetup;
import org.koin.dsl.ModuleDSLKt;

public final class ServiceModule {
    public static final org.koin.core.module.Module provider = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ModuleSetup(2));
}
