/*
 * Exposes a Koin module built once at class load from ModuleDeclarations(2), with createdAtStart
 * false.
 */
package app.remoteconfig;

import modules.ModuleDeclarations;
import org.koin.dsl.ModuleDSLKt;

public final class RemoteConfigModule {

    public static final org.koin.core.module.Module service = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ModuleDeclarations(2));
}
