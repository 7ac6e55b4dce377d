package app.products

import app.payments.accounts.ProductCategory
import app.transactionlist.ProductItem

/** Tells whether a product row belongs to a product list that shows some categories only. */
object ProductMatcher {

    /** True when [item]'s product is of one of [categories]; an empty list matches nothing. */
    @JvmStatic
    fun matches(categories: Collection<ProductCategory>, item: ProductItem): Boolean =
        item.product.overTimeData in categories
}
