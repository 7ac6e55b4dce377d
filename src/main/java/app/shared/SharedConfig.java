package app.shared;

import app.dispatch4.DispatchFunction;

public final class SharedConfig {
    public static final org.koin.core.module.Module sharedState;

    public SharedConfig() {
    }

    static {
        // Built once during class initialisation, so every reader shares the same registry
        // instance.
        sharedState = Br.a_2.g(new DispatchFunction(3));
    }
}
