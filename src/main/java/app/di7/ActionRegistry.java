/*
 * Holds one static FactoryRegistry, built once at class load by createModule from
 * ModuleDefinitions(0).
 */
package app.di7;

import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

public final class ActionRegistry {
    public static final FactoryRegistry registry = ComposeUtilsKt.createModule((kotlin.jvm.functions.Function1) new ModuleDefinitions(0));
}
