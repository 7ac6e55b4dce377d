package app.payment.di;

import app.billing.DispatchLambda;

/**
 * Static holder; the module is built once, when the class initialises.
 */
public final class DiModule {
    // Module holding the factory and view model definitions of this feature
    public static final org.koin.core.module.Module module = Br.a_2.g(new DispatchLambda(1));
}
