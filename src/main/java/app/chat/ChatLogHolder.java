/*
 * Holds one static Koin module whose definitions come from a KoinModules instance built with
 * argument 1, and which is not created at start.
 */
package app.chat;

import app.bootstrap.KoinModules;
import org.koin.dsl.ModuleDSLKt;

public final class ChatLogHolder {

    public static final org.koin.core.module.Module lazyLogger = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new KoinModules(1));

}
