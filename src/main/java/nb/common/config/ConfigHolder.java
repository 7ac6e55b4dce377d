package nb.common.config;

import app.compose.util.ComposeUtilsKt;
import app.common.features.ServiceModules;
import providers.ModuleProvider;

public final class ConfigHolder {

    public final static ServiceModules sharedInstance;

    static {
        // Created once when the class loads, so every caller shares this instance.
        sharedInstance = ComposeUtilsKt.createModule(new ModuleProvider(0));
    }

}
