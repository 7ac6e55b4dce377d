package app.deferred

/**
 * An action deferred to a later point (posted as a Runnable, app.listeners.TaggedTaskRunnable
 * kind 6); [runPending] runs it then, once.
 */
class DeferredAction(private val action: Runnable) {

    /** True until the action ran. */
    var isPending = true
        private set

    companion object {
        @JvmStatic
        fun runPending(deferred: DeferredAction) {
            if (!deferred.isPending) return
            deferred.isPending = false
            deferred.action.run()
        }
    }
}
