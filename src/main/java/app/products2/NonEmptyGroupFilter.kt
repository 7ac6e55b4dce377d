/*
 * Passes a reorder state on only when its request list is non-empty; the display groups are not
 * checked.
 */
package app.products2

import app.personalization.ProductDisplayGroups
import nb.common.networking.rest.RestRequest
import io.reactivex.rxjava3.functions.Predicate

object NonEmptyGroupFilter : Predicate<Pair<ArrayList<RestRequest>, ProductDisplayGroups>> {
    override fun test(t: Pair<ArrayList<RestRequest>, ProductDisplayGroups>): Boolean = t.first.isNotEmpty()
}
