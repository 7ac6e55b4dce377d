package app.rx.defaults

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions

/** Default callbacks of subscriptions; [NO_OP] is the completion action that does nothing. */
object ErrorConsumer {

    @JvmField
    val NO_OP: Action = Functions.EMPTY_ACTION
}
