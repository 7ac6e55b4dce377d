/*
 * Holds one FactoryRegistry, created once at class initialization by ComposeUtilsKt.createModule
 * from a ModuleDefinitions(2).
 */
package app.providers2;

import app.di7.ModuleDefinitions;
import app.registry2.FactoryRegistry;
import app.compose.util.ComposeUtilsKt;

public final class PageFactoryTwo {

    public static final FactoryRegistry factory = ComposeUtilsKt.createModule(new ModuleDefinitions(2));

}
