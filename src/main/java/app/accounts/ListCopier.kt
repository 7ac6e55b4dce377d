/*
 * Maps a ProductList to a new mutable copy of its products.
 */
package app.accounts

import app.payments.accounts.Product
import app.payments.accounts.ProductList

val productListCopier = I8.g_2<ProductList, Iterable<Product>> { it.products.toMutableList() }
