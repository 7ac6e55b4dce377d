/*
 * Builds one Koin module when the class loads, its definitions supplied by AppInitializers(8).
 */
package di.factories;

import app.bootstrap.AppInitializers;
import org.koin.dsl.ModuleDSLKt;

public final class FactoryModuleKt {
    public static final org.koin.core.module.Module module = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new AppInitializers(8));
}
