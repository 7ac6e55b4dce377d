/*
 * Function2 run with a Koin Scope and definition parameters; each call wraps the scope in Ar.b_2,
 * casts what its b returns for TinkRepository, FeatureFlags and UserAuthorisationPermissions, and
 * builds a new TinkAvailabilityChecker.
 */
package app.di9;

import app.dispatch4.InsetsErrorHandler;

import app.tink.TinkAvailabilityChecker;
import app.tink.TinkRepository;

import app.common.features.FeatureFlags;

import permissions.UserAuthorisationPermissions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

//@formatter:off
public final class TransactionFactory implements Function2 {

    public final Object invoke(final Object scope, final Object definitionParameters) {
        final Ar.b_2 factory = new Ar.b_2((org.koin.core.scope.Scope) scope);
        // Each cast here throws ClassCastException if b yields another type, so no checker is
        // built.
        final TinkRepository repository = (TinkRepository) factory.b(InsetsErrorHandler.classOf(factory, "$this$factory", definitionParameters, "it", TinkRepository.class), null, null);
        final FeatureFlags featureFlags = (FeatureFlags) factory.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
        final UserAuthorisationPermissions permissions = (UserAuthorisationPermissions) factory.b(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null);
        // The repository, looked up first, is the last argument.
        return new TinkAvailabilityChecker(featureFlags, permissions, repository);
    }
}
