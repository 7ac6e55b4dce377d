package di.modules2;

import app.di.modules.DiModuleInitializer;
import app.registry2.FactoryRegistry;
import app.compose.util.ComposeUtilsKt;

public final class NetworkModuleKt {
    /**
     * Built once, when this class is first loaded, then shared.
     */
    public static final FactoryRegistry module = ComposeUtilsKt.createModule(new DiModuleInitializer(2));
}
