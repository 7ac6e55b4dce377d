/*
 * Supplies subscription access for the bridge. A cached token is handed out once and then cleared;
 * otherwise it logs in, caches the result and registers the holder on the bus.
 */
package fintech.bridge

import kotlinx.coroutines.CoroutineScope
import cytezo.CytezoSubscriptionsAccess

class FetchTokenLambda(
    private val owner: CytezoController
) : suspend (CoroutineScope) -> CytezoSubscriptionsAccess? {
    override suspend fun invoke(scope: CoroutineScope): CytezoSubscriptionsAccess? {
        val holder = owner.scope.value
        val cached = holder.token
        if (cached != null) {
            holder.token = null
            return cached
        }
        val response = try {
            owner.api.login(CytezoController.CYTEZO_KEY)
        } catch (t: Throwable) {
            holder.token = null
            throw t
        }
        holder.token = response
        if (!holder.rxBus.isRegistered(holder)) holder.rxBus.register(holder)
        return response
    }
}
