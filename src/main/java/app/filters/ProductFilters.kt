package app.filters

import app.payments.accounts.Product
import app.payments.accounts.ProductFilterMap

/** Product picker filtering by the categories of a [ProductFilterMap]. */
object ProductFilters {

    /** Whether [product] may be offered: an empty filter allows every category. */
    fun matches(product: Product, filter: ProductFilterMap): Boolean {
        val categories = filter.productCategories
        return categories.isEmpty() || product.overTimeData in categories
    }
}
