/*
 * Posts a sync request carrying the given token, which may be null; failures are swallowed unless
 * throwOnError is set.
 */
package fintech.bridge

import kotlinx.coroutines.CoroutineScope
import cytezo.CytezoSyncRequest

class SyncTokenLambda(
    private val owner: CytezoController,
    private val token: String?,
    private val throwOnError: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            owner.api.sync(CytezoController.CYTEZO_KEY, CytezoSyncRequest(token))
        } catch (t: Throwable) {
            if (throwOnError) throw t
        }
    }

}
