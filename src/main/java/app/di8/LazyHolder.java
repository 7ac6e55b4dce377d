package app.di8;


/**
 * Holds one registry, built once when the class is first loaded.
 */
public final class 
LazyHolder {
	
	public static final org.koin.core.module.Module lazyValue = Br.a_2.g(new ModuleConfigurer(0));
}
