/*
 * Koin factory definition that resolves Dependencies through the class key that
 * InsetsErrorHandler.classOf derives from the definition's parameters, and wraps it in a new
 * OfferSender on each call.
 */
package app.payment.di;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import app.dispatch4.InsetsErrorHandler;
import app.ui.dialogs.Dependencies;
import offers.OfferSender;

import kotlin.jvm.functions.Function2;

public final class RepositoryFactory implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Dependencies dependencies = (Dependencies) scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", (ParametersHolder) obj2, "it", Dependencies.class), null, null);
        return new OfferSender(dependencies);
    }
}
