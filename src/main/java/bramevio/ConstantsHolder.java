/*
 * Holds one FactoryRegistry, built once at class load by ComposeUtilsKt.createModule from
 * SupportDiModules(3).
 */
package bramevio;

import app.cydalia.internal.SupportDiModules;

import app.compose.util.ComposeUtilsKt;

import app.registry2.FactoryRegistry;

public final class ConstantsHolder {
    public static final FactoryRegistry factoryRegistry = ComposeUtilsKt.createModule(new SupportDiModules(3));
}
