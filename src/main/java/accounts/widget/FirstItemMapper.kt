/*
 * Maps a Tink data holder to its first product; first() throws on an empty list, so callers filter
 * with NonEmptyFilter2 first.
 */
package accounts.widget

import app.product2.TinkDataHolder
import app.product2.TinkProduct
import io.reactivex.rxjava3.functions.Function

object FirstItemMapper : Function<TinkDataHolder, TinkProduct> {

    override fun apply(t: TinkDataHolder): TinkProduct = t.products.first()
}
