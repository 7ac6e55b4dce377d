/*
 * Koin module built once at class load, with eager creation off. Its declarations come from the
 * dispatching function created with the value 2.
 */
package app.di6;

import app.ui.callbacks.DispatchingFunction1;
import org.koin.dsl.ModuleDSLKt;

public final class DependencyModule {
    public static final org.koin.core.module.Module module = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new DispatchingFunction1(2));
}
