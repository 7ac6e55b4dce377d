/*
 * Error consumer for doOnError steps; it builds the error's string and returns.
 */
package agreement2

import io.reactivex.rxjava3.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    @Throws(Throwable::class)
    override fun accept(error: Throwable) {
        error.toString()
    }
}
