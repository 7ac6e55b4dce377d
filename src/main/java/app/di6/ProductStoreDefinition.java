/*
 * Koin factory that assembles a QuickActionsProvider from five dependencies: feature flags, app
 * variant, payment action fetcher, user authorisation permissions and shared preferences. The
 * values are resolved in that order and passed positionally. The constructor's argument order must
 * therefore stay matched with these locals.
 */
package app.di6;

import android.content.SharedPreferences;

import app.common.features.FeatureFlags;

import app.config.filters.PaymentActionFetcher;

import app.dispatch4.InsightsErrorHandler;

import app.quickactions2.QuickActionsProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.common.config.AppVariant;

import permissions.UserAuthorisationPermissions;

public final class ProductStoreDefinition implements Function2 {
    @Override
    public final Object invoke(Object scopeArgument, Object parametersArgument) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) scopeArgument);
        // Feature flags come through the helper that also receives the definition parameters. The
        // other four are resolved by class with null qualifier and null parameters.
        FeatureFlags featureFlags = (FeatureFlags) scope.b(InsightsErrorHandler.classOf(scope, "$this$factory", parametersArgument, "it", FeatureFlags.class), null, null);
        AppVariant appVariant = (AppVariant) scope.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
        PaymentActionFetcher paymentActionFetcher = (PaymentActionFetcher) scope.b(Reflection.getOrCreateKotlinClass(PaymentActionFetcher.class), null, null);
        UserAuthorisationPermissions userAuthorisationPermissions = (UserAuthorisationPermissions) scope.b(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null);
        SharedPreferences sharedPreferences = (SharedPreferences) scope.b(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
        return new QuickActionsProvider(featureFlags, appVariant, paymentActionFetcher, userAuthorisationPermissions, sharedPreferences);
    }
}
