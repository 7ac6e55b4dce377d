/*
 * Predicate that accepts every BaseSearchOption, filtering out none.
 */
package app.flow2

import func.throwing.ThrowingPredicate

object AlwaysTruePredicate : ThrowingPredicate<BaseSearchOption>{

    override fun test(param: BaseSearchOption): Boolean = true

}
