package app.di13;

import app.setup.ModuleSetup;

public final class ServiceModule {
    /**
     * Held in a static final field, so it is built once when the class loads.
     */
    public static final org.koin.core.module.Module provider = Br.a_2.g(new ModuleSetup(2));
}
