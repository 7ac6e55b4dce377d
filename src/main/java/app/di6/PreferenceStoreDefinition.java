/*
 * Koin definition lambda that builds a QuickActionsViewModel from the scope. The quick-actions
 * provider is fetched through the helper that also receives the definition parameters. Shared
 * preferences are resolved directly by class, with null qualifier and null parameters.
 */
package app.di6;

import android.content.SharedPreferences;

import app.dispatch4.InsightsErrorHandler;

import app.prefs.QuickActionsViewModel;

import app.quickactions2.QuickActionsProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class PreferenceStoreDefinition implements Function2 {
    @Override
    public final Object invoke(Object scopeArgument, Object parametersArgument) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeArgument);
        return new QuickActionsViewModel((QuickActionsProvider) scope.b(InsightsErrorHandler.classOf(scope, "$this$viewModel", parametersArgument, "it", QuickActionsProvider.class), null, null), (SharedPreferences) scope.b(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
