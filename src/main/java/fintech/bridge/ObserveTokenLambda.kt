package fintech.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ObserveTokenLambda(private val owner: CytezoController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Started undispatched on the main thread, so the bridge is configured before this returns;
        // collection runs on until the scope is cancelled, which then clears the requester.
        scope.launch(Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED) {
            owner.bridgeConfig.tokenRequests().collect(owner::configureToken)
        }
    }
}
