/*
 * Emits a failure as an error result, so the flow ends with a value instead of throwing.
 */
package category

import catalog.ProductCategory
import kotlinx.coroutines.flow.FlowCollector
import usecase.Result2 as Result

// Turns an upstream error into an error result.
class ErrorHandlerLambda : suspend (FlowCollector<Result<ProductCategory>>, Throwable) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Result<ProductCategory>>,
        throwable: Throwable
    ) {
        // Wraps the throwable as the cause of a new Exception.
        collector.emit(Result.Error(Exception(throwable)))
    }
}
