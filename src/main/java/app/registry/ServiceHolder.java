/*
 * Holds a Koin module built once at class load, with ServiceModules(1) as the module's declaration
 * block.
 */
package app.registry;

import app.common.features.ServiceModules;
import org.koin.dsl.ModuleDSLKt;

public final class ServiceHolder {
    
    public static final org.koin.core.module.Module instance = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ServiceModules(1));
}
