package app.coroutine.internal

import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app-wide handlers of uncaught coroutine exceptions: every [CoroutineExceptionHandler]
 * registered as a service on the class path, loaded once.
 */
object ExceptionHandlers {

    /** Receives an uncaught coroutine exception. */
    fun interface Handler {
        fun handleException(exception: Throwable)
    }

    val handlers: List<Handler> by lazy {
        ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader)
            .iterator().asSequence()
            .map { service -> Handler { exception -> service.handleException(EmptyCoroutineContext, exception) } }
            .toList()
    }
}
