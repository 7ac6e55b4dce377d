package wiring

import platform.PlatformService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Koin definition of the payment module's [PlatformService] (app.billing.DispatchLambda 1); the marker byte is not read.
 * Neither the scope nor the parameters are read.
 */
class PlatformDefinitions(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> PlatformService {

    override fun invoke(scope: Scope, params: ParametersHolder): PlatformService = PlatformService()
}
