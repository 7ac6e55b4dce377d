/*
 * Koin module created once at class initialization, defined by a ModuleSetup(9).
 */
package app.payment.util;

import app.dispatch4.ModuleSetup;
import org.koin.dsl.ModuleDSLKt;

public final class LazyHolder {
    public static final org.koin.core.module.Module instance = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ModuleSetup(9));
}
