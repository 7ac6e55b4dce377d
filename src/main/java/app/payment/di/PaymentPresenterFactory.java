/*
 * Koin factory definition that builds an OfferFetcher from two scope lookups. The OfferFeed is
 * found by the class key that InsetsErrorHandler.classOf derives from the definition's parameters.
 * The ItemStore is found by its Kotlin class with no qualifier or parameters.
 */
package app.payment.di;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import app.dispatch4.InsetsErrorHandler;
import app.offers.OfferFeed;
import app.remoteconfig.ItemStore;
import offers.OfferFetcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class PaymentPresenterFactory implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // Koin's scope.get throws when no definition exists, so both dependencies have to be
        // declared for this factory to succeed.
        Object feed = scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", (ParametersHolder) obj2, "it", OfferFeed.class), null, null);
        ItemStore itemStore = (ItemStore) scope.get(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null);
        OfferFeed offerFeed = (OfferFeed) feed;
        return new OfferFetcher(offerFeed, itemStore);
    }
}
