/*
 * Function-value form of ProductListMapper, used as a map step in loadAccount.
 */
package app.einvoice.subscription

import app.payments.accounts.Product
import app.payments.accounts.ProductList

val PRODUCT_LIST: (ProductList) -> MutableList<Product> = {
    it.products.toMutableList()
}
