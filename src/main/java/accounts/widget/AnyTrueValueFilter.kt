package accounts.widget

import I8.h_2
import app.home.content.ProductType

/**
 * A predicate to find out if any of the values for a product in the loading products is true.
 */
object AnyTrueValueFilter : h_2<Map<ProductType, Boolean>> {
    /**
     * An empty map fails the test, since any over no values is false.
     */
    override fun test(entryMap: Map<ProductType, Boolean>) = entryMap.values.any { it }
}
