package usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * **Executes business logic synchronously or asynchronously using Coroutines.**
 * Prefer modern ways to create UseCase classes, utilising operator modifier
 * as instructed in the official documents:
 * https://developer.android.com/topic/architecture/domain-layer#use-cases-kotlin
 */
@Deprecated("Prefer modern ways to create UseCase classes, utilising operator modifier" +
        " \n        as instructed in the official documents: \n" +
        "        https://developer.android.com/topic/architecture/domain-layer#use-cases-kotlin\n")
abstract class SuspendUseCase<P,R>(private val dispatcher: CoroutineDispatcher) {

    /**
     * Declared for Java callers; invoke returns such failures as Error values.
     */
    @Throws(RuntimeException::class)
    abstract suspend fun execute(parameters: P): R

    /**
     * Any Exception from execute, cancellation included, comes back as Result2.Error; other
     * Throwables still propagate.
     */
    suspend operator fun invoke(parameters: P): Result2<R> {
        return try {
            withContext(dispatcher) {
                Result2.Success(execute(parameters))
            }
        } catch (ex: Exception) {
            Result2.Error(ex)
        }
    }

}
