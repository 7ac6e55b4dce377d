/*
 * Holds one shared FactoryRegistry, created once at class initialization by passing an
 * AppModuleDefinition(4) to ComposeUtilsKt.createModule.
 */
package app.network;

import app.compose.util.ComposeUtilsKt;
import app.modules.AppModuleDefinition;
import app.registry2.FactoryRegistry;

public final class NetworkClientHolder {
    public static final FactoryRegistry client = ComposeUtilsKt.createModule(
            new AppModuleDefinition(4)
    );
}
