package app.payment.util;

import app.dispatch4.ModuleSetup;

public final class LazyHolder {
    /**
     * Built once when this class is first initialized, then shared.
     */
    public static final org.koin.core.module.Module instance = Br.a_2.g(new ModuleSetup(9));
}
