/*
 * Builds one Koin module when the class loads, its definitions supplied by DiModuleInitializer(2).
 */
package di.modules2;

import app.di.modules.DiModuleInitializer;
import org.koin.dsl.ModuleDSLKt;

public final class NetworkModuleKt {
    public static final org.koin.core.module.Module module = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new DiModuleInitializer(2));
}
