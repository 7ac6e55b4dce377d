/*
 * Maps a ProductList to its products, returned as a new mutable list copied from
 * productList.products.
 */
package app.actions3

import app.payments.accounts.Product
import app.payments.accounts.ProductList

object CreditorListMapper :
    I8.g_2<ProductList, Iterable<Product>> {

    override fun apply_2(productList: ProductList): Iterable<Product> {
        return productList.products.toMutableList()
    }
}
