package app.remoteconfig;

import modules.ModuleDeclarations;

public final class RemoteConfigModule {

    /**
     * Created once when the class loads and shared through this static field.
     */
    public static final org.koin.core.module.Module service = Br.a_2.g(new ModuleDeclarations(2));
}
