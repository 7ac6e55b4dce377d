/*
 * Turns one category group into its category and ProductOrder entries numbered by list position.
 */
package app.products2

import app.payments.accounts.ProductCategory
import app.personalization.ProductOrder
import app.transactionlist.ProductItem
import io.reactivex.rxjava3.functions.Function

object ProductIdsPairMapper : Function<List<ProductItem>, Pair<ProductCategory, List<ProductOrder>>> {
    override fun apply(t: List<ProductItem>): Pair<ProductCategory, List<ProductOrder>> {
        // Items [A, B] give positions 0 and 1.
        val orders = t.mapIndexed { index, productItem ->
            ProductOrder(productItem.product.id, index, null)
        }
        // groupBy groups are never empty, so index 0 exists.
        val category = t[0].product.overTimeData
        return Pair(category, orders)
    }
}
