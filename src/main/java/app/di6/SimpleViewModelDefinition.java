/*
 * Koin view-model definition that builds a QuickActionsListViewModel around its only dependency,
 * the quick-actions provider. The provider is fetched through the helper that also takes the
 * definition parameters.
 */
package app.di6;

import app.dispatch4.InsightsErrorHandler;

import app.prefs.QuickActionsListViewModel;

import app.quickactions2.QuickActionsProvider;

import kotlin.jvm.functions.Function2;

public final class SimpleViewModelDefinition implements Function2 {
    @Override
    public final Object invoke(Object scopeArgument, Object parametersArgument) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeArgument);
        return new QuickActionsListViewModel((QuickActionsProvider) scope.b(InsightsErrorHandler.classOf(scope, "$this$viewModel", parametersArgument, "it", QuickActionsProvider.class), null, null));
    }
}
