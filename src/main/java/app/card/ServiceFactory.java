/*
 * Koin factory definition that builds a new CardSearchSource on each call. It resolves a
 * ServiceLocator, an AppVariant and FeatureFlags from the given scope, then passes them to the
 * CardSearchSource constructor.
 */
package app.card;

import app.crypto.ServiceLocator;
import app.card.display.CardSearchSource;
import app.common.features.FeatureFlags;
import nb.common.config.AppVariant;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ServiceFactory implements Function2 {
    @Override 
    public final Object invoke(Object scope, Object params) {
        Ar.b_2 definitionScope = new Ar.b_2((org.koin.core.scope.Scope) scope);
        Object parameters = params;
        Intrinsics.checkNotNullParameter(definitionScope, "$this$factory");
        // Both the scope and the definition parameters must be non-null, even though the
        // parameters are never read afterwards.
        Intrinsics.checkNotNullParameter(parameters, "it");
        
        ServiceLocator serviceLocator = (ServiceLocator) definitionScope.b(
            Reflection.getOrCreateKotlinClass(ServiceLocator.class), null, null
        );
        
        AppVariant appVariant = (AppVariant) definitionScope.b(
            Reflection.getOrCreateKotlinClass(AppVariant.class), null, null
        );
        
        FeatureFlags featureFlags = (FeatureFlags) definitionScope.b(
            Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null
        );
        
        // The constructor takes the flags first, then the locator, then the variant, which is not
        // the order they were resolved in.
        return new CardSearchSource(featureFlags, serviceLocator, appVariant);
    }
}
