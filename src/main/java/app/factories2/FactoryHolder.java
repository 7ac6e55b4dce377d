/*
 * Holds a Koin module that is created once, when the class loads, from the definitions in
 * SupportDiModule(3).
 */
package app.factories2;

import app.cydalia.internal.SupportDiModule;
import org.koin.dsl.ModuleDSLKt;

public final class FactoryHolder {
  public static final org.koin.core.module.Module factory = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new SupportDiModule(3));
}
