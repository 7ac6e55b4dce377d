package fintech.bridge

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ObserveTokenLambda(private val owner: CytezoController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns at once; collection runs until the scope is cancelled, which then clears the
        // requester.
        scope.launch(CoroutineLauncher.dispatcher()) {
            owner.bridgeConfig.tokenRequests().collect(owner::configureToken)
        }
    }
}
