package app.updates

/**
 * An update held back until it can be applied, e.g. until a view is laid out: it is posted as
 * a Runnable (app.listeners.TaggedTaskRunnable kind 2) and [dispatch] applies it then, once.
 */
class PendingUpdate(private val update: () -> Unit) {

    /** Whether the update was applied already; a second dispatch does nothing. */
    var dispatched = false
        private set

    companion object {
        @JvmStatic
        fun dispatch(pending: PendingUpdate) {
            if (pending.dispatched) return
            pending.dispatched = true
            pending.update()
        }
    }
}
