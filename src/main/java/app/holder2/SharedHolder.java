package app.holder2;

import app.compose.util.ComposeUtilsKt;
import app.dispatch4.ModuleSetup;
import app.registry2.FactoryRegistry;

public final class SharedHolder {


    /**
     * Built once when the class loads; every caller shares it.
     */
    public static final FactoryRegistry instance = ComposeUtilsKt.createModule(
            new ModuleSetup(8)
    );

}
