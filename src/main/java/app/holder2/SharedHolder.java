/*
 * Exposes one Koin module, built once during class initialization with createdAtStart false and a
 * ModuleSetup constructed with 8.
 */
package app.holder2;

import app.dispatch4.ModuleSetup;
import org.koin.dsl.ModuleDSLKt;

public final class SharedHolder {


    public static final org.koin.core.module.Module instance = ModuleDSLKt.module(
            false, (kotlin.jvm.functions.Function1) new ModuleSetup(8)
    );

}
