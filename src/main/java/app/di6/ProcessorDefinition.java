/*
 * Koin single definition that builds the QuickActionsSearch from four resolved dependencies. These
 * are the app variant, the quick-actions provider, the product launcher and the deeplink
 * navigator, passed positionally in that order. Only the app variant goes through the helper that
 * also receives the definition parameters.
 */
package app.di6;

import app.dispatch4.InsightsErrorHandler;

import app.quickactions2.QuickActionsProvider;

import app.quickactions3.QuickActionsSearch;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.common.config.AppVariant;

import savings.unsupported.DeeplinkNavigator;

public final class ProcessorDefinition implements Function2 {
    @Override
    public final Object invoke(Object scopeArgument, Object parametersArgument) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeArgument);
        AppVariant appVariant = (AppVariant) scope.b(InsightsErrorHandler.classOf(scope, "$this$single", parametersArgument, "it", AppVariant.class), null, null);
        QuickActionsProvider quickActionsProvider = (QuickActionsProvider) scope.b(Reflection.getOrCreateKotlinClass(QuickActionsProvider.class), null, null);
        // ProductLauncher is this package's interface, so the scope must bind an implementation of
        // it for this lookup to succeed.
        ProductLauncher productLauncher = (ProductLauncher) scope.b(Reflection.getOrCreateKotlinClass(ProductLauncher.class), null, null);
        return new QuickActionsSearch(appVariant, quickActionsProvider, productLauncher, (DeeplinkNavigator) scope.b(Reflection.getOrCreateKotlinClass(DeeplinkNavigator.class), null, null));
    }
}
