package app.actions

import app.payment.tokens.CardTokenStatus
import io.reactivex.rxjava3.functions.Function

/**
 * A result callback chosen by [kind], acting on [target].
 *
 * Kind 4 is the error fallback of a card's token status request: any error, the timeout
 * included, gives a status for card [target] (its id) with no network and no token statuses.
 */
class ResultCallbackDispatcher(private val kind: Int, private val target: Any?) : Function<Throwable, CardTokenStatus> {

    override fun apply(error: Throwable): CardTokenStatus = when (kind) {
        4 -> CardTokenStatus(target as String, null)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
