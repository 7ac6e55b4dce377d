/*
 * Emits any throwable, wrapped in a new Exception, as Result.Error into the supplied flow
 * collector.
 */
package app.offers2

import usecase.Result
import kotlinx.coroutines.flow.FlowCollector

object OffersFlowErrorHandler {

    suspend fun handle(
        flowCollector: FlowCollector<Result<Nothing>>,
        it: Throwable,
    ) {
        flowCollector.emit(Result.Error(Exception(it)))
    }

}
