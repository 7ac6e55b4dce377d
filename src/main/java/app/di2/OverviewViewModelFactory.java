/*
 * Koin definition function that takes the Scope and the ParametersHolder and builds a new
 * LoanSectionsProvider on each call. It resolves an AppVariant, FeatureFlags, an ItemStore, a
 * LoansService and UserAuthorisationPermissions from the scope. The AppVariant key comes from
 * InsetsErrorHandler.classOf with the scope and parameters, and the rest are looked up by Kotlin
 * class with no qualifier.
 */
package app.di2;

import org.koin.core.scope.Scope;
import app.common.features.FeatureFlags;
import app.dispatch4.InsetsErrorHandler;
import app.loans3.LoansService;
import app.portfolio.LoanSectionsProvider;
import app.remoteconfig.ItemStore;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import nb.common.config.AppVariant;
import permissions.UserAuthorisationPermissions;

public final class OverviewViewModelFactory implements Function2 {

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Scope scope = (Scope) arg0;

        Object appVariant = scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", (ParametersHolder) arg1, "it",
                AppVariant.class), null, null);
        Object featureFlags = scope.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
        Object itemStore = scope.get(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null);
        Object loansService = scope.get(Reflection.getOrCreateKotlinClass(LoansService.class), null, null);
        UserAuthorisationPermissions permissions = (UserAuthorisationPermissions) scope.get(
                Reflection.getOrCreateKotlinClass(UserAuthorisationPermissions.class), null, null);
        LoansService loans = (LoansService) loansService;
        ItemStore store = (ItemStore) itemStore;
        FeatureFlags flags = (FeatureFlags) featureFlags;
        AppVariant variant = (AppVariant) appVariant;

        // The constructor's argument order (variant, flags, store, loans, permissions) differs
        // from the lookup order above, so reordering either list needs care.
        return new LoanSectionsProvider(variant, flags, store, loans, permissions);
    }
}
