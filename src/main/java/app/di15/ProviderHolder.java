/*
 * Holds a Koin module that is built once, when the class loads, from the definitions in
 * ModuleDefinitions(3).
 */
package app.di15;

import app.di9.ModuleDefinitions;
import org.koin.dsl.ModuleDSLKt;

public final class ProviderHolder {
  public static final org.koin.core.module.Module factory = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ModuleDefinitions(3));
}
