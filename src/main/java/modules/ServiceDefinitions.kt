package modules

import domain.DomainServiceImpl
import main.MainService
import mappers.MappingRules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of app.billing.DispatchLambda's modules, selected by [kind]: 0 the payment
 * module's [MainService], 5 the domain module's service (a [DomainServiceImpl]), 6 the mapping
 * module's [MappingRules]. [T] is the type the registration asks for; neither the scope nor the
 * parameters are read.
 */
class ServiceDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        0 -> MainService()
        5 -> DomainServiceImpl()
        6 -> MappingRules()
        else -> throw IllegalArgumentException("No service definition $kind")
    } as T
}
