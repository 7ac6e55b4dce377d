/*
 * Returns the list unchanged as an Iterable so flatMapIterable can emit each holder separately.
 */
package accounts.widget

import app.product2.TinkDataHolder
import io.reactivex.rxjava3.functions.Function

object ListIdentityMapper : Function<List<TinkDataHolder>, Iterable<TinkDataHolder>> {

    override fun apply(t: List<TinkDataHolder>): Iterable<TinkDataHolder> = t
}
