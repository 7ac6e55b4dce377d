/*
 * Koin module built once when the class initializes, with a ChatModuleInitializer(4) as its
 * definition block.
 */
package app.payment.tokens;

import app.chat.ChatModuleInitializer;
import org.koin.dsl.ModuleDSLKt;

public final class ComponentHolder {
    public static final org.koin.core.module.Module instance = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ChatModuleInitializer(4));
}
