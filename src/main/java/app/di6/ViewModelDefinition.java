/*
 * Koin view-model definition that builds a GuidanceViewModel from the quick-actions provider,
 * shared preferences, the guidance controller and feature flags. The four are resolved into locals
 * and then passed positionally.
 */
package app.di6;

import android.content.SharedPreferences;

import app.common.features.FeatureFlags;

import app.dispatch4.InsightsErrorHandler;

import app.prefs.GuidanceViewModel;

import app.quickactions2.QuickActionsProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.features.guidance.GuidanceController;

public final class ViewModelDefinition implements Function2 {
    @Override
    public final Object invoke(Object scopeArgument, Object parametersArgument) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeArgument);
        // The provider is fetched first, through the helper that also gets the definition
        // parameters. The other three resolve by class with null qualifier and null parameters, in
        // the constructor's argument order, so reordering either side must be done on both.
        QuickActionsProvider quickActionsProvider = (QuickActionsProvider) scope.b(InsightsErrorHandler.classOf(scope, "$this$viewModel", parametersArgument, "it", QuickActionsProvider.class), null, null);
        SharedPreferences sharedPreferences = (SharedPreferences) scope.b(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
        GuidanceController guidanceController = (GuidanceController) scope.b(Reflection.getOrCreateKotlinClass(GuidanceController.class), null, null);
        FeatureFlags featureFlags = (FeatureFlags) scope.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
        return new GuidanceViewModel(quickActionsProvider, sharedPreferences, guidanceController, featureFlags);
    }
}
