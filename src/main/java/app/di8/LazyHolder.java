package app.di8;

import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

/**
 * Holds one registry, built once when the class is first loaded.
 */
public final class 
LazyHolder {
	
	public static final FactoryRegistry lazyValue = ComposeUtilsKt.createModule(new ModuleConfigurer(0));
}
