package app.di6;

import app.ui.callbacks.DispatchingFunction1;

public final class DependencyModule {
    /**
     * Built once, at class initialisation, from DispatchingFunction1(2).
     */
    public static final org.koin.core.module.Module module = Br.a_2.g(new DispatchingFunction1(2));
}
