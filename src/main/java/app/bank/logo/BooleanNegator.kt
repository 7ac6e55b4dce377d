/*
 * Inverts a boolean, for use as an RxJava map function.
 */
package app.bank.logo

import io.reactivex.rxjava3.functions.Function

internal object BooleanNegator : Function<Boolean, Boolean> {
    override fun apply(input: Boolean): Boolean {
        return !input
    }
}
