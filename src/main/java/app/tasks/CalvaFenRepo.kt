package app.tasks

/**
 * Holds the work for a CalvaFen micro web app that must wait until the app has reported that it
 * is ready. Until then actions are queued; once [isReady] is set, [processPending] runs them in
 * the order they came, and later actions run at once.
 */
class CalvaFenRepo {
    @Volatile
    var isReady: Boolean = false

    private val pending = ArrayDeque<Runnable>()

    /** Runs [action] now when the web app is ready, or keeps it for [processPending]. */
    fun enqueue(action: Runnable) {
        val runNow = synchronized(pending) {
            if (!isReady) pending.addLast(action)
            isReady
        }
        if (runNow) action.run()
    }

    /** Runs and forgets every queued action, oldest first. */
    fun processPending() {
        while (true) {
            val action = synchronized(pending) { pending.removeFirstOrNull() } ?: return
            action.run()
        }
    }
}
