/*
 * Holds a Koin module built once at class load, with its definitions supplied by
 * ConsentSwitchLambda(2) and false passed as the first flag.
 */
package app.meeting2;

import app.consent4.ConsentSwitchLambda;
import org.koin.dsl.ModuleDSLKt;

public final class RegistryHolder {
	public static final org.koin.core.module.Module registry = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ConsentSwitchLambda(2));
}
