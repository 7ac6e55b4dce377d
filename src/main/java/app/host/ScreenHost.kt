package app.host

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A screen whose helpers follow its lifecycle through one [ScreenHostRegistry]. */
interface ScreenHost : LifecycleOwner {
    fun registry(): ScreenHostRegistry
}

/**
 * The observers registered on a [ScreenHost]: each is added to the host's lifecycle once, and all
 * are removed again by [clear].
 */
class ScreenHostRegistry(private val owner: LifecycleOwner) {
    private val observers = LinkedHashSet<LifecycleObserver>()

    fun register(observer: LifecycleObserver) {
        if (observers.add(observer)) {
            owner.lifecycle.addObserver(observer)
        }
    }

    fun unregister(observer: LifecycleObserver) {
        if (observers.remove(observer)) {
            owner.lifecycle.removeObserver(observer)
        }
    }

    fun clear() {
        observers.toList().forEach(::unregister)
    }
}
