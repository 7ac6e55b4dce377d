/*
 * Pairs a Product with a string resource ID for the second line, where 0 means no text.
 */
package app.listitems

import app.payments.accounts.Product

class ProductItem(val secondaryTextId: Int, val product: Product)
