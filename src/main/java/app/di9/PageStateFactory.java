/*
 * Function2 run with a Koin Scope and definition parameters; each call wraps the scope in Ar.b_2,
 * casts what its b returns for six dependencies, and builds a new TinkProductsProvider from them
 * in lookup order.
 */
package app.di9;

import app.dispatch4.InsetsErrorHandler;

import app.tink.TinkRepository;

import app.common.features.FeatureFlags;

import Np.TinkProductsProvider;

import app.navigation7.ExchangeFormatter;

import nb.common.config.AppVariant;

import permissions.UserAuthorisationPermissions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

//@formatter:off
public final class PageStateFactory implements Function2 {

    public final Object invoke(final Object scope, final Object definitionParameters) {
        final Ar.b_2 factory = new Ar.b_2((org.koin.core.scope.Scope) scope);
        // Only this lookup passes definitionParameters, via InsetsErrorHandler.classOf; the other
        // five use Reflection.getOrCreateKotlinClass.
        final TinkRepository repository = (TinkRepository) factory.b(InsetsErrorHandler.classOf(factory, "$this$factory", definitionParameters, "it", TinkRepository.class), null, null);
        final AppVariant appVariant = (AppVariant) factory.b(Reflection.getOrCreateKotlinClass(AppVariant.class), null, null);
        final FeatureFlags featureFlags = (FeatureFlags) factory.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
        final UserAuthorisationPermissions permissions = (UserAuthorisationPermissions) factory.b(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null);
        final ExchangeFormatter formatter = (ExchangeFormatter) factory.b(Reflection.getOrCreateKotlinClass(ExchangeFormatter.class), null, null);
        // FeatureFlags is requested a second time with the same class and null arguments, and this
        // result fills the constructor's sixth slot.
        final FeatureFlags flags = (FeatureFlags) factory.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);

        return new TinkProductsProvider(repository, appVariant, featureFlags, permissions, formatter, flags);
    }
}
