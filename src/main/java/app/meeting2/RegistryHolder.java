package app.meeting2;

import app.compose.util.ComposeUtilsKt;
import app.consent4.ConsentSwitchLambda;
import app.registry2.FactoryRegistry;

public final class RegistryHolder {
	/**
	 * One shared registry, created when the class is first loaded.
	 */
	public static final FactoryRegistry registry = ComposeUtilsKt.createModule(new ConsentSwitchLambda(2));
}
