/*
 * Passes only true values, turning a false result into an empty Maybe.
 */
package app.home.widgets

import io.reactivex.rxjava3.functions.Predicate

object TrueBooleanFilter : Predicate<Boolean> {
    override fun test(t: Boolean) = t == true
}
