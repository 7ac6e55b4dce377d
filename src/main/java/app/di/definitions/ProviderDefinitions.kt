package app.di.definitions

import app.savings3.SavingsService
import app.storage.AppUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import savings.SavingsOverviewRepository
import savings.api.SavingsRepository

/**
 * Koin definitions registered by app.dispatch4.ModuleSetup, selected by [id]: 9 the app's storage
 * utilities (a shared object), 11 the savings overview repository over the savings repository and
 * the common savings service. The parameters are not read.
 */
class ProviderDefinitions(private val id: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        9 -> AppUtils
        11 -> SavingsOverviewRepository(scope.get<SavingsRepository>(), scope.get<SavingsService>())
        else -> throw IllegalArgumentException("No provider definition $id")
    }
}
