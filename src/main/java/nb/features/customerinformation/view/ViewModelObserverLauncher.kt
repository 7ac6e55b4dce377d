/*
 * Launches the signing-order and consent observers as two sibling coroutines in the given scope,
 * so both collect at once and stop together when it is cancelled.
 */
package nb.features.customerinformation.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ViewModelObserverLauncher(private val fragment: EditContactInfoFragment) {
    fun start(scope: CoroutineScope) {
        scope.launch {
            SigningOrderObserver(fragment).observe()
        }
        scope.launch {
            ConsentInfoObserver(fragment).observe()
        }
    }
}
