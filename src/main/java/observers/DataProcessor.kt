package observers

/** Listener that is handed an owner's current error (null when there is none) by app.notify.ListenerNotifier. */
fun interface DataProcessor {
    fun process(error: Throwable?)
}
