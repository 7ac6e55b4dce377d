package accounts.widget

import I8.e_2

/**
 * A consumer for the errors of the widget observables, which are completed afterwards instead of
 * being passed on.
 */
object ErrorStringifier : e_2<Throwable> {
    override fun accept(e: Throwable) {
        // The string is discarded; the call only absorbs the error.
        e.toString()
    }
}
