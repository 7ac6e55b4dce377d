package app.di8;

import moduledsl.ModuleFactory;
import app.registry2.FactoryRegistry;

/**
 * Holds one registry, built once when the class is first loaded.
 */
public final class 
LazyHolder {
	
	public static final FactoryRegistry lazyValue = ModuleFactory.createModule(new ModuleConfigurer(0));
}
