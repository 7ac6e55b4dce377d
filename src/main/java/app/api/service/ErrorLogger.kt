/*
 * Error consumer that reads each throwable's message and otherwise discards it.
 */
package app.api.service

import io.reactivex.rxjava3.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.message
    }
}
