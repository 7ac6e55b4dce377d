/*
 * Hooks an action and a StartStopObserver onto a SavedStateRegistryOwner's lifecycle, once and
 * only while the owner is INITIALIZED, so that started then follows ON_START and ON_STOP.
 */
package savedstate

import app.actions.SwitchAction
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateAttacher(
    private val owner: SavedStateRegistryOwner,
    private val onAttach: SwitchAction,
) {

    private val registry = Any()
    private val providers: MutableMap<String, SavedStateRegistry.SavedStateProvider> = mutableMapOf()
    var started: Boolean = true
    private var attached: Boolean = false
    private var savedState: Bundle? = null
    private var restored: Boolean = false

    fun attach() {
        // Throws IllegalStateException with this message once the owner has left INITIALIZED.
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        check(!attached) { "SavedStateRegistry was already attached." }
        onAttach()

        owner.lifecycle.addObserver(
            StartStopObserver(this)
        )
        // Set only after both steps succeed, so if onAttach throws, a later attach is not rejected
        // as a duplicate.
        attached = true
    }

}
