/*
 * Keeps only Tink data holders that contain at least one product, which guards FirstItemMapper's
 * first().
 */
package accounts.widget

import app.product2.TinkDataHolder
import io.reactivex.rxjava3.functions.Predicate

object NonEmptyFilter2 : Predicate<TinkDataHolder> {

    override fun test(t: TinkDataHolder): Boolean {
        return t.products.isNotEmpty()
    }
}
