/*
 * Builds the Koin module sharedState once at class load, with createdAtStart false and
 * DispatchFunction(3) as its declaration block.
 */
package app.shared;

import app.dispatch4.DispatchFunction;
import org.koin.dsl.ModuleDSLKt;

public final class SharedConfig {
    public static final org.koin.core.module.Module sharedState;

    public SharedConfig() {
    }

    static {
        sharedState = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new DispatchFunction(3));
    }
}
