package di.factories;

import app.bootstrap.AppInitializers;
import app.registry2.FactoryRegistry;
import app.compose.util.ComposeUtilsKt;

public final class FactoryModuleKt {
    /**
     * Built once, when this class is first loaded, then shared.
     */
    public static final FactoryRegistry module = ComposeUtilsKt.createModule(new AppInitializers(8));
}
