package modules

import local.LocalStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Koin definition of the payment module's [LocalStore] (app.billing.DispatchLambda 1).
 * Neither the scope nor the parameters are read.
 */
class LocalDefinitions(val kind: Int) : (Scope, ParametersHolder) -> LocalStore {

    override fun invoke(scope: Scope, params: ParametersHolder): LocalStore = LocalStore()
}
