/*
 * Zip combiner that pairs both lists unchanged, with the first list first.
 */
package pfm.income

import io.reactivex.rxjava3.functions.BiFunction

object ListPairCombiner : BiFunction<List<*>, List<*>, Pair<List<*>, List<*>>> {
    override fun apply(
        t1: List<*>,
        t2: List<*>,
    ): Pair<List<*>, List<*>> = t1 to t2
}
