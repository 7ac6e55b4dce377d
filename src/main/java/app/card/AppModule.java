package app.card;

import app.dispatch7.FunctionDispatcher;

public final class AppModule {

    /**
     * Built once when the class loads and shared through this static field.
     */
    public static final org.koin.core.module.Module module = Br.a_2.g(new FunctionDispatcher(2));
}
