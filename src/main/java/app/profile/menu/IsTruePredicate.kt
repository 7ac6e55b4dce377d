package app.profile.menu

import io.reactivex.rxjava3.functions.Predicate

/**
 * Lets only `true` values through.
 */
object IsTruePredicate : Predicate<Boolean> {
    /**
     * Used as an RxJava filter, so a false value is dropped rather than passed on.
     */
    override fun test(t: Boolean): Boolean {
        return t
    }
}
