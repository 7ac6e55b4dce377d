package accounts.widget

import I8.g_2
import app.home.content.ProductType

/**
 * A function to get a set of entries from the product map.
 */
object MapEntrySetMapper :
    g_2<MutableMap<ProductType, Boolean>, Set<Map.Entry<ProductType, Boolean>>> {
    /**
     * Returns the map's entry view rather than a separate set.
     */
    override fun apply_2(t: MutableMap<ProductType, Boolean>): Set<Map.Entry<ProductType, Boolean>> =
        t.entries
}
