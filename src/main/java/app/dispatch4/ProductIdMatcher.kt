/*
 * Tests whether a product id, with regular and non-breaking spaces removed, contains the given id,
 * for filtering product streams.
 */
package app.dispatch4

import app.payments.accounts.Product
import app.ui3.RegexUtils
import io.reactivex.rxjava3.functions.Predicate

class ProductIdMatcher(@JvmField val productId: String) : Predicate<Product> {
    override fun test(product: Product): Boolean {
        // ids may contain regular and non-breaking spaces
        return RegexUtils
            .replaceAll("[ \u00a0]", product.id, "")
            .contains(productId)
    }
}
