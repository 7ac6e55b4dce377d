package app.meeting2;

import app.consent4.ConsentSwitchLambda;

public final class RegistryHolder {
	/**
	 * One shared registry, created when the class is first loaded.
	 */
	public static final org.koin.core.module.Module registry = Br.a_2.g(new ConsentSwitchLambda(2));
}
