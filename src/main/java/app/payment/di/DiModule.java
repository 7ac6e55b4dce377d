package app.payment.di;

import app.billing.DispatchLambda;
import org.koin.dsl.ModuleDSLKt;

/**
 * Static holder; the module is built once, when the class initialises.
 */
public final class DiModule {
    // Module holding the factory and view model definitions of this feature
    public static final org.koin.core.module.Module module = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new DispatchLambda(1));
}
