/*
 * Lifecycle observer that turns ON_START into started = true and ON_STOP into started = false on
 * its SavedStateAttacher; every other event is ignored.
 */
package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class StartStopObserver(
    val owner: SavedStateAttacher,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> owner.started = true
            Lifecycle.Event.ON_STOP -> owner.started = false
            else -> Unit
        }
    }
}
