/*
 * Matches true values, so any() can stop at the first true check.
 */
package app.home.widgets

import io.reactivex.rxjava3.functions.Predicate

object TrueBooleanPredicate : Predicate<Boolean> {
    override fun test(t: Boolean) = t == true
}
