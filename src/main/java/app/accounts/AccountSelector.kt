package app.accounts

import func.throwing.ThrowingFunction

/**
 * Starts the account selection; a failure on the way is turned into a result by errorHandler
 * (for example false, so the selection simply doesn't happen).
 */
fun interface AccountSelector {

    fun select(errorHandler: ThrowingFunction<Any?, Any?>)
}
