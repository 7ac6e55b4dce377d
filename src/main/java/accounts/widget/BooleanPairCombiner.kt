/*
 * Zips two Boolean emissions into one Pair, keeping argument order.
 */
package accounts.widget

import io.reactivex.rxjava3.functions.BiFunction

object BooleanPairCombiner : BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> {

    override fun apply(t1: Boolean, t2: Boolean) = Pair(t1, t2)

}
