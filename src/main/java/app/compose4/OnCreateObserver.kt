/*
 * Lifecycle observer that runs the lambda currently held in the given State on ON_CREATE only,
 * reading it when the event arrives.
 */
package app.compose4

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnCreateObserver(val onCreateAction: State<() -> Unit>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreateAction.value.invoke()
        }
    }
}
