package app.holder2;

import app.dispatch4.ModuleSetup;

public final class SharedHolder {


    /**
     * Built once when the class loads; every caller shares it.
     */
    public static final org.koin.core.module.Module instance = Br.a_2.g(
            new ModuleSetup(8)
    );

}
