/*
 * Negates each Boolean, so an empty product list reads as false.
 */
package app.home.widgets

import io.reactivex.rxjava3.functions.Function

object BooleanNegateMapper : Function<Boolean, Boolean> {
    override fun apply(value: Boolean) =
        !value
}
