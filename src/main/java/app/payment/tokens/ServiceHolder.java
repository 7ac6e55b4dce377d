package app.payment.tokens;

import app.compose.util.ComposeUtilsKt;
import app.di8.ModuleConfigurer;
import app.registry2.FactoryRegistry;

public final class ServiceHolder {
    /**
     * Built once when this class is first initialized, then shared.
     */
    public static final FactoryRegistry instance = ComposeUtilsKt.createModule(new ModuleConfigurer(1));
}
