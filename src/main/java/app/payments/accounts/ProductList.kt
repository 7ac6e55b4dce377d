/*
 * Wraps products in a mutable copy, along with a filtered flag.
 */
package app.payments.accounts

class ProductList(products: List<Product> = emptyList(), val isFiltered: Boolean = false) {
    val products: ArrayList<Product> = ArrayList(products)
}
