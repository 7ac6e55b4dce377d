/*
 * Builds a Koin module from a FunctionDispatcher created with 2 and exposes it as one static
 * constant.
 */
package app.card;

import app.dispatch7.FunctionDispatcher;

public final class AppModule {

    public static final org.koin.core.module.Module module = app.compose.util.ComposeUtilsKt.createModule(new FunctionDispatcher(2)).toModule();
}
