/*
 * Holds one FactoryRegistry, created once at class initialization by ComposeUtilsKt.createModule
 * from a KoinModuleInit(3).
 */
package app.providers2;

import di.modules.KoinModuleInit;
import app.registry2.FactoryRegistry;
import app.compose.util.ComposeUtilsKt;

public final class PageFactoryOne {

    public static final FactoryRegistry factory = ComposeUtilsKt.createModule(new KoinModuleInit(3));

}
