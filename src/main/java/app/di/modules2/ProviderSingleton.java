/*
 * Creates an AccountCloseRepository from a Koin scope wrapped in Ar.b_2. It has the same shape as
 * the settings repository factory, but the checked lookup is labelled "$this$single".
 */
package app.di.modules2;

import app.account.DataSource;
import app.accounts.settings.AccountCloseRepository;
import app.common.features.FeatureFlags;
import app.common.features.MicroWebAppsUrlFactory;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.common.config.AppVariant;

public final class ProviderSingleton implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        // MicroWebAppsUrlFactory is the argument whose class goes through
        // DefinitionChecks.checkedKotlinClass together with the parameters. DataSource,
        // FeatureFlags and AppVariant use Reflection.getOrCreateKotlinClass, each with two null
        // extra arguments.
        return new AccountCloseRepository((MicroWebAppsUrlFactory) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$single", parameters, "it", MicroWebAppsUrlFactory.class), null, null), (DataSource) scope.b(Reflection.getOrCreateKotlinClass(DataSource.class), null, null), (FeatureFlags) scope.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (AppVariant) scope.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null));
    }
}
