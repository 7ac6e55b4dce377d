package nb.common.config;

import app.common.features.ServiceModules;
import org.koin.dsl.ModuleDSLKt;

public final class ConfigHolder {

    /** The Koin module of ServiceModules id 0 (the preferences, settings and widget definitions). */
    public final static org.koin.core.module.Module sharedInstance;

    static {
        // Created once when the class loads, so every caller shares this instance.
        sharedInstance = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ServiceModules(0));
    }

}
