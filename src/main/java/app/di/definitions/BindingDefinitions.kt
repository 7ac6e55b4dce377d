package app.di.definitions

import app.common.features.FeatureFlags
import app.consent11.ConsentStatusProvider
import app.tink.TinkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import permissions.UserAuthorisationPermissions
import savings.SavingsProductRepository
import savings.api.SavingsRepository
import savings.unsupported.DeeplinkNavigator

/**
 * Koin definitions registered by the savings module of app.dispatch4.ModuleSetup, selected by
 * [id]: 14 the savings products as the product search lists them (SavingsProductRepository), built
 * from the scope. The parameters are not read.
 */
class BindingDefinitions(private val id: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        // The feature flags fill both of the repository's flag parameters.
        14 -> SavingsProductRepository(
            scope.get<FeatureFlags>(),
            scope.get<UserAuthorisationPermissions>(),
            scope.get<SavingsRepository>(),
            scope.get<DeeplinkNavigator>(),
            scope.get<ConsentStatusProvider>(),
            scope.get<TinkRepository>(),
            scope.get<FeatureFlags>(),
        )
        else -> throw IllegalArgumentException("No binding definition $id")
    }
}
