package app.providers

import org.koin.core.scope.Scope
import app.savings3.SavingsApi
import app.savings3.SavingsRepository
import app.state3.StateResetHandler
import nb.common.config.AppVariant

/**
 * Service definitions grouped into one function object; [kind] selects which one builds from the
 * Koin scope passed first (the parameters passed second are unused).
 */
class ServiceProviderLambda(val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as Scope
        return when (kind) {
            1 -> SavingsRepository(scope.get<SavingsApi>(), scope.get<StateResetHandler>(), scope.get<AppVariant>())
            else -> throw IllegalArgumentException("Unknown definition $kind")
        }
    }
}
