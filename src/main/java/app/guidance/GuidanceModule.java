/*
 * Exposes one registry, built through createModule from DiConfigLambda(3) when the class first
 * initialises.
 */
package app.guidance;

import app.welleza.ui.DiConfigLambda;
import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

public final class GuidanceModule {

    public static final FactoryRegistry module = ComposeUtilsKt.createModule(new DiConfigLambda(3));
}
