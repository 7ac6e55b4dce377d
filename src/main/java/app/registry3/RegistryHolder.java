/*
 * Holds one static FactoryRegistry, created once at class load by createModule from
 * KoinModuleInit(1).
 */
package app.registry3;

import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;
import di.modules.KoinModuleInit;

public final class RegistryHolder {
    public static final FactoryRegistry registry = ComposeUtilsKt.createModule(new KoinModuleInit(1));
}
