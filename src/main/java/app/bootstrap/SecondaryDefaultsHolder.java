/*
 * Builds one shared FactoryRegistry at class load, from a ModuleConfigurator passed through
 * ComposeUtilsKt.createModule.
 */
package app.bootstrap;

import app.compose.util.ComposeUtilsKt;
import app.product.ModuleConfigurator;
import app.registry2.FactoryRegistry;

public final class SecondaryDefaultsHolder {

    public static final FactoryRegistry DEFAULT = ComposeUtilsKt.createModule(new ModuleConfigurator(3));
}
