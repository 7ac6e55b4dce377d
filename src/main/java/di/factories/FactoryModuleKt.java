package di.factories;

import app.bootstrap.AppInitializers;

public final class FactoryModuleKt {
    /**
     * Built once, when this class is first loaded, then shared.
     */
    public static final org.koin.core.module.Module module = Br.a_2.g(new AppInitializers(8));
}
