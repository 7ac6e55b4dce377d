package app.host

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Releases everything registered on [host] when the host screen is destroyed. */
class ScreenHostObserver(private val host: ScreenHost) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        host.registry().clear()
    }
}
