package app.functions

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/** RxJava's own default callbacks, for subscriptions that don't handle a signal themselves. */
object DefaultCallbacks {

    /** Hands an error to RxJavaPlugins.onError, as RxJava does for unhandled errors. */
    @JvmField
    val ON_ERROR: Consumer<Throwable> = Functions.ERROR_CONSUMER

    /** A completion action that does nothing. */
    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
