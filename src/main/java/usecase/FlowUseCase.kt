package usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * **Executes business logic synchronously or asynchronously using Coroutines.**
 * Prefer modern ways to create `UseCase` classes, utilising `operator modifier`
 * as instructed in the official documents:
 * https://developer.android.com/topic/architecture/domain-layer#use-cases-kotlin
 */
@Deprecated("Prefer modern ways to create UseCase classes, utilising operator modifier" +
        " \n        as instructed in the official documents: \n" +
        "        https://developer.android.com/topic/architecture/domain-layer#use-cases-kotlin\n")
/**
 * Work from createFlow runs on the given dispatcher, and any failure it throws is wrapped into a
 * Result2.Error.
 */
abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {
    
    /**
     * A throw here ends the flow; invoke then emits it as one last Error item inside a new
     * Exception.
     */
    abstract fun createFlow(parameters: P): Flow<Result2<R>>

    /** Executes the use case asynchronously and catches all errors */
    operator fun invoke(parameters: P): Flow<Result2<R>> = createFlow(parameters)
        .catch { e ->
            emit(Result2.Error(Exception(e)))
        }
        .flowOn(coroutineDispatcher)
}
