package app.products

import app.payments.accounts.Product

/** Picks products by a permission bit of their view (see [ViewFlags]). */
object ProductFilter {

    /**
     * True when the product's view grants [flag]. A hidden product passes only when
     * [includeHidden] is set; a null isHidden counts as visible.
     */
    @JvmStatic
    fun isOfType(product: Product, flag: Int, includeHidden: Boolean): Boolean =
        (includeHidden || product.isHidden != true) && ViewFlags.isSet(product.view, flag)

    /** The same test as [isOfType]. */
    @JvmStatic
    fun matches(product: Product, flag: Int, includeHidden: Boolean): Boolean =
        isOfType(product, flag, includeHidden)
}
