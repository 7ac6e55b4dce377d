package app.shared;

import app.compose.util.ComposeUtilsKt;
import app.dispatch4.DispatchFunction;
import app.registry2.FactoryRegistry;

public final class SharedConfig {
    public static final FactoryRegistry sharedState;

    public SharedConfig() {
    }

    static {
        // Built once during class initialisation, so every reader shares the same registry
        // instance.
        sharedState = ComposeUtilsKt.createModule(new DispatchFunction(3));
    }
}
