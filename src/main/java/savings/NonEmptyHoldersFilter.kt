/*
 * Keeps only Tink data holders that contain at least one product.
 */
package savings

import app.product2.TinkDataHolder

object NonEmptyHoldersFilter : I8.h_2<TinkDataHolder> {
    override fun test(dataHolder: TinkDataHolder): Boolean {
        return !dataHolder.products.isEmpty()
    }
}
