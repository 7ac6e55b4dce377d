package app.reactive.functions

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * The error consumer of subscriptions that do not handle errors themselves: the error goes to
 * RxJava's global error handler.
 */
class ErrorConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        RxJavaPlugins.onError(OnErrorNotImplementedException(error))
    }

    companion object {
        @JvmField
        val DEFAULT = ErrorConsumer()
    }
}
