/*
 * Holds one shared FactoryRegistry, built once when the class initializes, by passing a
 * DiConfigLambda(4) to ComposeUtilsKt.createModule.
 */
package app.client;

import app.welleza.ui.DiConfigLambda;
import app.compose.util.ComposeUtilsKt;
import app.registry2.FactoryRegistry;

public final class ClientHolder {
    public static final FactoryRegistry client = ComposeUtilsKt.createModule((kotlin.jvm.functions.Function1) new DiConfigLambda(4)
    );
}
