package callbacks

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions

/** Callbacks that do nothing, for subscriptions that ignore a signal. */
object EmptyCallbacks {

    /** A completion action that does nothing: RxJava's own empty action. */
    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
