package data

import remote.RemoteClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Koin definition of the payment module's [RemoteClient] (app.billing.DispatchLambda 1).
 * Neither the scope nor the parameters are read.
 */
class DataDefinitions(val kind: Int) : (Scope, ParametersHolder) -> RemoteClient {

    override fun invoke(scope: Scope, params: ParametersHolder): RemoteClient = RemoteClient()
}
