/*
 * Gives the groupBy key for a product item: its product's overTimeData, typed as a
 * ProductCategory.
 */
package app.products2

import app.transactionlist.ProductItem
import app.payments.accounts.ProductCategory
import io.reactivex.rxjava3.functions.Function

object ProductIdMapper : Function<ProductItem, ProductCategory> {
    override fun apply(t: ProductItem): ProductCategory = t.product.overTimeData
}
