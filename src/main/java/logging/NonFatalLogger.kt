package logging

/** Reports an error that the app survives (to crash reporting), without stopping the app. */
interface NonFatalLogger {

    fun log(t: Throwable)
}
