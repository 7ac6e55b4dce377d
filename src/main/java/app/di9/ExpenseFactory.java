/*
 * Function2 run with a Koin Scope and definition parameters; each call wraps the scope in Ar.b_2,
 * casts what its b returns for TinkRepository, FeatureFlags and UserAuthorisationPermissions, and
 * builds a new EnrollmentStatusChecker.
 */
package app.di9;

import app.dispatch4.InsetsErrorHandler;

import app.tink.TinkRepository;

import app.common.features.FeatureFlags;

import app.consent4.EnrollmentStatusChecker;

import permissions.UserAuthorisationPermissions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

//@formatter:off
public final class ExpenseFactory implements Function2 {

    public final Object invoke(final Object scope, final Object definitionParameters) {
        final Ar.b_2 factory = new Ar.b_2((org.koin.core.scope.Scope) scope);
        // A result of the wrong type fails its cast with ClassCastException before anything is
        // built.
        final TinkRepository repository = (TinkRepository) factory.b(InsetsErrorHandler.classOf(factory, "$this$factory", definitionParameters, "it", TinkRepository.class), null, null);
        final FeatureFlags featureFlags = (FeatureFlags) factory.b(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
        final UserAuthorisationPermissions permissions = (UserAuthorisationPermissions) factory.b(Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null);

        // The repository is looked up first but goes last, after the flags and permissions.
        return new EnrollmentStatusChecker(featureFlags, permissions, repository);
    }
}
