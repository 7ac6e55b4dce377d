/*
 * Holds one Koin module, built by ModuleConfigurer(0) when this class loads.
 */
package app.di8;

import org.koin.dsl.ModuleDSLKt;


public final class 
LazyHolder {
	
	public static final org.koin.core.module.Module lazyValue = ModuleDSLKt.module(false, (kotlin.jvm.functions.Function1) new ModuleConfigurer(0));
}
