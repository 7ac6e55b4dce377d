/*
 * Exposes one registry, built through createModule from SupportDiModules(4) when the class first
 * initialises.
 */
package app.config3;

import app.cydalia.internal.SupportDiModules;

import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

public final class ConfigModule {

    public static final FactoryRegistry module = ComposeUtilsKt.createModule(new SupportDiModules(4));
}
