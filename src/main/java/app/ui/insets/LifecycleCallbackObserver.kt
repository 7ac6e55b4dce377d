/*
 * Keeps callback in the registry's callbacks list according to events on the observed lifecycle.
 * It is added on the event that reaches lifecycleState and removed on the event that leaves it
 * downward, and onChanged is run after each change. On ON_DESTROY it is passed to
 * registry.removeCallback instead.
 */
package app.ui.insets

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.core.view.MenuProvider

class LifecycleCallbackObserver(
    val registry: OnBackPressedRegistry,
    val lifecycleState: Lifecycle.State,
    val callback: MenuProvider
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val registry = registry

        // Event that brings the lifecycle up to lifecycleState
        val onStateEvent = when (lifecycleState.ordinal) {
            // Ordinals other than 2, 3 and 4 give null, so no event matches the adding branch.
            2 -> Lifecycle.Event.ON_CREATE
            3 -> Lifecycle.Event.ON_START
            4 -> Lifecycle.Event.ON_RESUME
            else -> null
        }

        val onCheckedCallback = callback
        val onChanged = registry.onChanged
        val callbacks = registry.callbacks

        if (event == onStateEvent) {
            callbacks.add(onCheckedCallback)
            onChanged.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // ON_DESTROY is tested before downFrom, so for CREATED (whose downward event is
            // ON_DESTROY) this branch wins and onChanged is not run here.
            registry.removeCallback(onCheckedCallback)
        } else if (event == Lifecycle.Event.downFrom(lifecycleState)) {
            // downFrom gives the event that leaves lifecycleState going down, for example ON_PAUSE
            // for RESUMED.
            callbacks.remove(onCheckedCallback)
            onChanged.run()
        }
    }
}
