package app.connectivity.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import savings.SavingsOverviewRepository

/**
 * Koin definitions of availability sources, selected by [id]: 13 the savings availability (custody
 * products and investment services) that the profile menu reads as its NetworkStatusSource; it is
 * the savings module's SavingsOverviewRepository single, so both lookups share one instance. The
 * parameters are not read.
 */
class ConnectivityDefinitions(private val id: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        13 -> scope.get<SavingsOverviewRepository>()
        else -> throw IllegalArgumentException("No connectivity definition $id")
    }
}
