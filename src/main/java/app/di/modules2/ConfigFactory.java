/*
 * Builds a new AccountSettingsRepository from a Koin scope. The receiver is cast to a Koin Scope
 * and wrapped in Ar.b_2, and each of the four constructor arguments is obtained through that
 * wrapper's b method.
 */
package app.di.modules2;

import app.account.DataSource;
import app.accounts.settings.AccountSettingsRepository;
import app.common.features.FeatureFlags;
import app.product.ProductService;

import inject.DefinitionChecks;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import nb.common.config.AppVariant;

public final class ConfigFactory implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        // Only ProductService gets its class from DefinitionChecks.checkedKotlinClass, which also
        // takes the parameters and the labels "$this$factory" and "it". The other three use
        // Reflection.getOrCreateKotlinClass, and the argument order must match the constructor.
        return new AccountSettingsRepository((ProductService) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$factory", parameters, "it", ProductService.class), null, null), (DataSource) scope.b(Reflection.getOrCreateKotlinClass(DataSource.class), null, null), (FeatureFlags) scope.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (AppVariant) scope.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null));
    }
}
