package app.payment.di;

import app.billing.DispatchLambda;
import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

/**
 * Static holder; the module is built once, when the class initialises.
 */
public final class DiModule {
    // Module holding the factory and view model definitions of this feature
    public static final FactoryRegistry module = ComposeUtilsKt.createModule(new DispatchLambda(1));
}
