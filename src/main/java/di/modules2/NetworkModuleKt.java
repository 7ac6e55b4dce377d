package di.modules2;

import app.di.modules.DiModuleInitializer;

public final class NetworkModuleKt {
    /**
     * Built once, when this class is first loaded, then shared.
     */
    public static final org.koin.core.module.Module module = Br.a_2.g(new DiModuleInitializer(2));
}
