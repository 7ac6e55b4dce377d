package modules

import queue.QueueProcessor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Koin definition of the payment module's [QueueProcessor] (app.billing.DispatchLambda 1); the marker byte is not read.
 * Neither the scope nor the parameters are read.
 */
class QueueDefinitions(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> QueueProcessor {

    override fun invoke(scope: Scope, params: ParametersHolder): QueueProcessor = QueueProcessor()
}
