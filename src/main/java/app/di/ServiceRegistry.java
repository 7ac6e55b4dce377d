package app.di;

import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

public final class ServiceRegistry {
    /**
     * Created once, when this class is first used.
     */
    public static final FactoryRegistry registry = ComposeUtilsKt.createModule((kotlin.jvm.functions.Function1) new ModuleDefinitions(0));
}
