package app.di2;

import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

public final class AppModules {
    /**
     * Built once, at class initialisation, from DiModuleFunction with argument 0.
     */
    public static final FactoryRegistry module = ComposeUtilsKt.createModule((kotlin.jvm.functions.Function1) new DiModuleFunction(0));
}
