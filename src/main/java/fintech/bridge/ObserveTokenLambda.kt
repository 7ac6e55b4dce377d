package fintech.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ObserveTokenLambda(private val owner: CytezoController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns at once; collection runs until the scope is cancelled, which then clears the
        // requester.
        scope.launch(Dispatchers.Main) {
            owner.bridgeConfig.tokenRequests().collect(owner::configureToken)
        }
    }
}
