package app.payment.util;

import app.compose.util.ComposeUtilsKt;
import app.dispatch4.ModuleSetup;
import app.registry2.FactoryRegistry;

public final class LazyHolder {
    /**
     * Built once when this class is first initialized, then shared.
     */
    public static final FactoryRegistry instance = ComposeUtilsKt.createModule(new ModuleSetup(9));
}
