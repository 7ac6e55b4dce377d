/*
 * Holds a Koin Module built once, at class initialization, from AppInitLambda(6).
 */
package app.di.modules2;

import app.billing.AppInitLambda;

public final class ServiceModule {
    public static final org.koin.core.module.Module module = app.compose.util.ComposeUtilsKt.createModule(new AppInitLambda(6)).toModule();
}
