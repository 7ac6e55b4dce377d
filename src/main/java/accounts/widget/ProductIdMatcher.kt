/*
 * Matches a Tink product by id. Mode 0 also rejects closed products, while any other mode checks
 * the id alone; a closed product with the right id fails mode 0 but passes mode 1.
 */
package accounts.widget

import app.product2.TinkProduct

class ProductIdMatcher(private val productId: String, private val mode: Int) : (TinkProduct) -> Boolean {
    override fun invoke(product: TinkProduct): Boolean {
        return when (mode) {
            0 -> product.id == productId && !product.isClosed
            else -> product.id == productId
        }
    }
}
