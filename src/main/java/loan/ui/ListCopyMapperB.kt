/*
 * Copies the products of a product list into a fresh ArrayList, which is returned as an Iterable.
 */
package loan.ui

import app.payments.accounts.ProductList
import app.payments.accounts.Product
import func.throwing.ThrowingFunction

internal object ListCopyMapperB : ThrowingFunction<ProductList, Iterable<Product>> {
    @Throws(Throwable::class)
    override fun apply(productList: ProductList): Iterable<Product> {
        return ArrayList(productList.products)
    }
}
