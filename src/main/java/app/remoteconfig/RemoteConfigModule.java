package app.remoteconfig;

import modules.ModuleDeclarations;

public final class RemoteConfigModule {

    /**
     * Created once when the class loads and shared through this static field.
     */
    public static final wr.a_2 service = Br.a_2.g(new ModuleDeclarations(2));
}
