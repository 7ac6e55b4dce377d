/*
 * Builds a single static FactoryRegistry when the class is first initialized, shared by every
 * reader of service.
 */
package app.service;

import app.compose.util.ComposeUtilsKt;
import app.product.ModuleConfigurator;
import app.registry2.FactoryRegistry;

public final class ServiceHolder {
    public static final FactoryRegistry service = ComposeUtilsKt.createModule(new ModuleConfigurator(5));
}
