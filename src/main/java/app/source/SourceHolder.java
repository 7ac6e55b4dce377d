/*
 * Creates one FactoryRegistry from an AppModuleDefinition when the class loads and shares it with
 * every caller.
 */
package app.source;

import app.compose.util.ComposeUtilsKt;
import app.modules.AppModuleDefinition;
import app.registry2.FactoryRegistry;

public final class SourceHolder {
    public static final FactoryRegistry sharedSource = ComposeUtilsKt.createModule(new AppModuleDefinition(1));
}
