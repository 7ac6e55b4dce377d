package image.result

import kotlinx.coroutines.CoroutineScope

// Cancels the owner's current job and clears it.
class CancelJobLambda(private val owner: TargetSlot<*>) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Cancels before clearing so a running job is stopped, not just dropped.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.job?.cancel()
        owner.job = null
    }
}
