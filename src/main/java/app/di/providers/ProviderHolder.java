/*
 * Builds one FactoryRegistry at class initialization by passing a ModuleConfigurator(8) to
 * ModuleDsl.createModule, and shares it through a static field.
 */
package app.di.providers;

import app.product.ModuleConfigurator;
import app.registry.ModuleDsl;
import app.registry2.FactoryRegistry;

public final class ProviderHolder {
    public static final FactoryRegistry providerRegistry = ModuleDsl.createModule(new ModuleConfigurator(8));

    public ProviderHolder() {
    }
}
