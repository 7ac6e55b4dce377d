package core

import gateway.GatewayClient
import main.MainFactory
import mappers.MappingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of app.billing.DispatchLambda's modules, selected by [kind]: 1 the payment
 * module's [MainFactory], 6 the domain module's [GatewayClient], 7 the mapping module's
 * [MappingService]. [T] is the type the registration asks for; the marker byte is not read, and
 * neither the scope nor the parameters are.
 */
class CoreDefinitions<T>(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        1 -> MainFactory()
        6 -> GatewayClient()
        7 -> MappingService()
        else -> throw IllegalArgumentException("No core definition $kind")
    } as T
}
