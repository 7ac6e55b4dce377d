/*
 * Negates a Boolean, turning an emptiness check into a presence check.
 */
package app.home.widgets

import io.reactivex.rxjava3.functions.Function

object BooleanInverter : Function<Boolean, Boolean> {
    override fun apply(t: Boolean): Boolean = !t
}
