package app.security

/**
 * The handler of the SDK's own threads: the crash is logged under the thread's name and then
 * handed to the app's default handler, so it reaches crash reporting like any other.
 */
class UncaughtHandler : Thread.UncaughtExceptionHandler, ApiLoggable {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        d("Uncaught exception in thread ${thread.name}: $throwable")
        val fallback = Thread.getDefaultUncaughtExceptionHandler()
        if (fallback != null && fallback !== this) {
            fallback.uncaughtException(thread, throwable)
        }
    }
}
