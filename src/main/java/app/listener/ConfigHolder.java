/*
 * Defines one Koin module, built once at class initialization from a SwitchFunction(1) declaration
 * block.
 */
package app.listener;

import savings.SwitchFunction;
import org.koin.dsl.ModuleDSLKt;

public final class ConfigHolder {

    public static final org.koin.core.module.Module config = ModuleDSLKt.module(
            false, (kotlin.jvm.functions.Function1) new SwitchFunction(1)
    );
}
