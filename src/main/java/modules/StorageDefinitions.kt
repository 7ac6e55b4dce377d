package modules

import storage.StorageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Koin definition of the payment module's [StorageManager] (app.billing.DispatchLambda 1).
 * Neither the scope nor the parameters are read.
 */
class StorageDefinitions(val kind: Int) : (Scope, ParametersHolder) -> StorageManager {

    override fun invoke(scope: Scope, params: ParametersHolder): StorageManager = StorageManager()
}
